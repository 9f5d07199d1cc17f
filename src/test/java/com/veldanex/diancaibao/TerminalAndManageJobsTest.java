/*
 * Checks what the plug-in's start and its install hook leave behind, the terminal's DL, XGMM, KJ
 * and DX requests and message 11, and the operator login through message 10 and DL.Txt. It also
 * checks the operator message handler that writes DX.txl and the base files written for WX.exe.
 * Requests answered only by printing are checked with printed, and all files are read as GBK.
 */
package com.veldanex.diancaibao;

import static com.veldanex.diancaibao.PluginFixture.GBK;
import static com.veldanex.diancaibao.PluginFixture.fields;
import static com.veldanex.diancaibao.PluginFixture.printed;
import static com.veldanex.diancaibao.PluginFixture.read;
import static com.veldanex.diancaibao.PluginFixture.send;
import static com.veldanex.diancaibao.PluginFixture.txt;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldanex.diancaibao.common.MessageType;
import com.veldanex.diancaibao.handler.ManageMessageHandle;
import com.veldanex.diancaibao.handler.MessageHandleFactory;
import com.veldanex.server.service.IBundleInfoService;
import com.veldanex.server.service.ServiceFactory;

import host.PosHost;

import java.nio.file.Files;

import org.eclipse.core.runtime.Platform;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.osgi.framework.BundleContext;

/**
 * The plug-in's start and install, the terminal's own messages, the operator's login and message,
 * and the base files for WX.exe.
 */
class TerminalAndManageJobsTest {

	/**
	 * DL field widths: a blank 10-byte field, the 4-byte staff number and the 8-byte password.
	 */
	private static final int[] DL = { 10, 4, 8 };

	@BeforeAll
	static void start() throws Exception {
		PluginFixture.start();
	}

	@Test
	void startCopiesDictionariesAndInstallLoadsRemarksOnce() throws Exception {
		// After start, the pinyin-named and Chinese-named remark and return-reason tables match
		// byte for byte.
		assertArrayEquals(Files.readAllBytes(txt("khyqb.txt")), Files.readAllBytes(txt("客户要求表.txt")));
		assertArrayEquals(Files.readAllBytes(txt("tclyb.txt")), Files.readAllBytes(txt("退菜理由表.txt")));
		assertTrue(Files.exists(txt("菜品表.TXT")) && Files.exists(txt("点菜机.txt")));
		BundleContext context = Platform.getBundle(Activator.PLUGIN_ID).getBundleContext();
		// Calls the install hook of the service registered under the name cftcard.diancaibao
		// directly.
		context.getService(context.getServiceReferences(IBundleInfoService.class, "(name=cftcard.diancaibao)")
				.iterator().next()).doBusinessWhetherInstall();
		// Exactly one DINING_REMARK_DIC_INIT parameter exists after that call.
		assertEquals(1, ServiceFactory.getInstance().getSysParamService().getByCode("DINING_REMARK_DIC_INIT").size());
	}

	@Test
	void terminalLogin() throws Exception {
		assertEquals("DL 001\r\n1 张三", send("DL 001", fields(DL, "", "001", "1234")));
		// A successful DL records the staff number as machine 001's login id.
		assertEquals("001", ServiceFactory.getInstance().getElecMachineService().findByTypeAndCode("1", "001").getLoginId());
		assertEquals("DL 001\r\n 工号或密码错误", send("DL 001", fields(DL, "", "001", "9999")));
	}

	@Test
	void changePassword() throws Exception {
		send("DL 001", fields(DL, "", "002", "5678"));
		// Two different values fail with 0; two equal values succeed with 1 and become the
		// password, as the next login shows; the reply repeats the first value padded to 8 bytes.
		assertEquals("XGMM 001\r\n0 1111    ", send("XGMM 001", fields(new int[] { 8, 8 }, "1111", "2222")));
		assertEquals("XGMM 001\r\n0         ", send("XGMM 001", ""));
		assertEquals("XGMM 001\r\n1 8888    ", send("XGMM 001", fields(new int[] { 8, 8 }, "8888", "8888")));
		assertEquals("DL 001\r\n1 李四", send("DL 001", fields(DL, "", "002", "8888")));
	}

	@Test
	void terminalPowerOnAndMessages() throws Exception {
		// KJ writes no reply file, so send returns null and only the printed line can be checked.
		assertNull(send("KJ 001"));
		assertTrue(printed("点菜机号：001 开机了"));
		assertNull(send("DX 001 002 快点 上菜"));
		assertTrue(printed("001 发给 002快点"));
		assertNull(send(11, ""));
		assertTrue(printed("11号消息，准备下载数据"));
	}

	@Test
	void operatorLoginAndMessage() throws Exception {
		Files.write(txt("DL.Txt"), "001 1234".getBytes(GBK));
		PosHost.post(10);
		// Message 10 reads "staff password" from DL.Txt and overwrites the file with 1 or 0.
		assertEquals("1", read("DL.Txt"));
		Files.write(txt("DL.Txt"), "001 9999".getBytes(GBK));
		PosHost.post(10);
		assertEquals("0", read("DL.Txt"));

		PluginFixture.mark();
		MessageHandleFactory.getInstance().getHandle(MessageType.OPERATOR_DX).handleMessage(MessageType.OPERATOR_DX,
				"003 001 快点到前台来");
		assertEquals("003 001 快点到前台来", read("DX.txl"));
		assertTrue(printed("SendMessage：8194:1280:0:0"));
	}

	@Test
	void baseFilesForWX() throws Exception {
		MessageHandleFactory.getInstance().getHandle(MessageType.WX_BASEFILE).handleMessage(MessageType.WX_BASEFILE, "");
		assertEquals("样板饭庄", read("酒店名称.TXT"));
		assertTrue(read("基站.TXT").startsWith("1 COM1\r\n"));
		assertTrue(read("点菜机.TXT").startsWith("001 1\r\n"));
		String dishes = read("菜品表.TXT");
		// Each dish line has a fixed width of 100 GBK bytes, as the loop below checks.
		assertTrue(dishes.startsWith("0000101宫保鸡丁            " + "    38.00份  份  0" + " ".repeat(45) + "GBJD      \r\n"));
		for (String line : dishes.split("\r\n")) {
			assertEquals(100, line.getBytes(GBK).length, line);
		}
		assertTrue(read("菜品类别表.TXT").contains("09临时菜    \r\n"));
		assertTrue(read("包房名称表.TXT").contains("0005牡丹厅    \r\n"));
		assertEquals("上菜太慢", ManageMessageHandle.TCLY_DIC.get("01"));
	}
}
