/*
 * Builds the preference page that controls the ordering-device service and hosts the base-station
 * and machine settings. The start, stop and device-management buttons each send a MessageType to
 * the handler from MessageHandleFactory, and starting also launches a ServerThread. A non-zero
 * CftCard.WXHWnd is read as the service running, and it guards both starting and opening the
 * device window. handlerFactory is set in init, which the workbench calls before createContents,
 * so it exists before any button can be pressed.
 */
package com.veldanex.diancaibao.preferences;

import com.veldanex.diancaibao.common.CftCard;
import com.veldanex.diancaibao.common.MessageType;
import com.veldanex.diancaibao.handler.MessageHandleFactory;
import com.veldanex.server.common.LicenseUtil;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jface.dialogs.MsgDialog;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.CMButton;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * 点菜宝设置界面
 */
public class DiancaibaoPage extends PreferencePage implements IWorkbenchPreferencePage {
	
	private Button startBtn; 
	private Button shutDownBtn;
	private Button wxBtn;
	
	private MessageHandleFactory handlerFactory;
	/**
	 * Thread running ServerThread, created anew on each successful start.
	 */
	private Thread serverThread;
	
    /**
     * Stays 1 when the license gives no value for this plugin.
     */
    private int concurrencyNum = 1;
	
	public DiancaibaoPage() {
		String temp = LicenseUtil.getPluginConcurrencyNumByPluginId("cftcard.diancaibao");
		if(StringUtils.isNotEmpty(temp)) {
			// A non-numeric license value makes parseInt throw here, during page construction.
			concurrencyNum = Integer.parseInt(temp);
		}
	}

	@Override
	public void init(IWorkbench workbench) {
		
		handlerFactory = MessageHandleFactory.getInstance();
		// Hides the Restore Defaults and Apply buttons for this page.
		super.noDefaultAndApplyButton();
	}
	
	@Override
	protected Control createContents(Composite parent) {
		
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(1, false)); 
		composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		serverManageComposite(composite);
		
		baseDataSetComposite(composite);
		
		return composite;
		
	}	
	
	private void serverManageComposite(Composite composite) {
		Group paramGroup = new Group(composite, SWT.NONE);
		paramGroup.setText("服务管理");
		paramGroup.setLayout(new GridLayout(3, false));
		paramGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		startBtn = new CMButton(paramGroup, SWT.NONE, " 启动");
		startBtn.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				startWX();
			}
		});
		
		shutDownBtn = new CMButton(paramGroup, SWT.NONE, "停服务");
		shutDownBtn.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Sends WX_CLOSE with an empty request, without checking whether the service is
				// running.
				handlerFactory.getHandle(MessageType.WX_CLOSE).handleMessage(MessageType.WX_CLOSE, "");
			}
		});
		
		wxBtn = new CMButton(paramGroup, SWT.NONE, "设备管理", 71, 25);
		wxBtn.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if(CftCard.WXHWnd == 0) { // 判断微星点菜宝服务是否已经启动，值为0表示未启动，为其他值表示已启动
					if(MsgDialog.openConfirm(getShell(), "点菜宝", "您尚未开启点菜宝服务，确认现在开启吗？")) {
						startWX();
					}
				} else {
					// Opens the device window on a separate thread, so the click handler returns
					// at once.
					new Thread(new Runnable() {
						@Override
						public void run() {
							handlerFactory.getHandle(MessageType.WX_WINDOW).handleMessage(MessageType.WX_WINDOW, "");
						}
					}).start();
				}
			}
		});
	}

	private void baseDataSetComposite(Composite composite) {
		new BaseStationSetComposite(composite);
		// The license concurrency number is passed on to the machine settings.
		new MachineSetComposite(composite, this.concurrencyNum);
	}
	
	/**
	 * 启动点菜宝服务
	 */
	private void startWX() {
		if (CftCard.WXHWnd != 0) {
			MsgDialog.openInformation(getShell(),"点菜宝", "服务已启动");
			return;
		} else {
			// WX_BASEFILE is handled on the UI thread and finishes before the server thread
			// starts.
			handlerFactory.getHandle(MessageType.WX_BASEFILE).handleMessage(MessageType.WX_BASEFILE, "");
			serverThread = new Thread(new ServerThread(handlerFactory));
			serverThread.start();
		}
	}
}
