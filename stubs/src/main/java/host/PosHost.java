package host;

import com.veldanex.diancaibao.Activator;
import com.veldanex.diancaibao.common.CftCard;
import com.veldanex.diancaibao.preferences.DiancaibaoPage;
import com.veldanex.server.service.IBundleInfoService;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.internal.runtime.PlatformActivator;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * Host example, standing in for the POS workbench that loads this plug-in: it starts the plug-in
 * in a real Equinox framework, shows its preference page in a main shell, and relays device
 * messages as Windows and WX.exe would. Each number read from standard input is posted as message
 * 0x0500 to CftCard.cftWindowProc; the request must be in boli/TXT/T<n>.Txt beforehand.
 */
public class PosHost {

	private static final int HOST_HWND = 0x1001;
	private static final int WX_HWND = 0x2002;

	private static Framework framework;
	private static Bundle bundle;

	public static void main(String[] args) throws Exception {
		start(new File("").getAbsoluteFile());
		Shell shell = openMainShell();

		Thread relay = new Thread(PosHost::relay, "device-relay");
		relay.setDaemon(true);
		relay.start();

		createPageDialog(shell).open();

		shell.getDisplay().dispose();
		stop();
	}

	/**
	 * Opens the POS's main shell, which the workbench stand-in gives as its active window.
	 */
	public static Shell openMainShell() {
		Shell shell = new Shell(Display.getDefault());
		shell.setText("POS");
		shell.setSize(1000, 700);
		shell.open();
		PlatformUI.setActiveShell(shell);
		return shell;
	}

	/**
	 * A preference dialog holding the plug-in's page, initialised with the workbench.
	 */
	public static PreferenceDialog createPageDialog(Shell shell) {
		DiancaibaoPage page = new DiancaibaoPage();
		page.setTitle("点菜宝");
		page.init(PlatformUI.getWorkbench());
		PreferenceManager manager = new PreferenceManager();
		manager.addToRoot(new PreferenceNode("diancaibao", page));
		return new PreferenceDialog(shell, manager);
	}

	/**
	 * Launches Equinox with core.runtime's platform, installs the project folder as the plug-in's
	 * bundle and starts it, then runs its install work as the POS does for a new module.
	 */
	public static void start(File projectDir) throws Exception {
		Map<String, String> config = new HashMap<String, String>();
		config.put(Constants.FRAMEWORK_BOOTDELEGATION, "*");
		config.put(Constants.FRAMEWORK_BUNDLE_PARENT, Constants.FRAMEWORK_BUNDLE_PARENT_APP);
		config.put(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("poshost").toString());
		framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(config);
		framework.start();
		BundleContext context = framework.getBundleContext();
		new PlatformActivator().start(context);
		bundle = context.installBundle("reference:" + projectDir.toURI());
		bundle.start();

		ServiceReference<IBundleInfoService> reference = context
				.getServiceReferences(IBundleInfoService.class, "(name=" + Activator.PLUGIN_ID + ")").iterator().next();
		context.getService(reference).doBusinessWhetherInstall();
	}

	public static void stop() throws Exception {
		bundle.stop();
		framework.stop();
		framework.waitForStop(10000);
	}

	/**
	 * Posts a device message as Windows does; while WX's handle is unknown, WX first posts it.
	 */
	public static void post(int number) throws Exception {
		Method windowProc = CftCard.class.getDeclaredMethod("cftWindowProc", int.class, int.class, int.class,
				int.class);
		windowProc.setAccessible(true);
		if (CftCard.WXHWnd == 0) {
			windowProc.invoke(null, HOST_HWND, 0x0500, 0, WX_HWND);
		}
		windowProc.invoke(null, HOST_HWND, 0x0500, 0, number);
	}

	private static void relay() {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
			String line;
			while ((line = in.readLine()) != null) {
				try {
					if (StringUtils.isNotBlank(line)) {
						post(Integer.parseInt(line.trim()));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
