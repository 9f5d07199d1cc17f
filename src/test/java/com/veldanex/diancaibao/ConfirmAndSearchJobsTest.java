/*
 * Checks a terminal's replies to 划菜 (GT), 重量确认 (ZLQR), the reservation requests YDHZ, THYD and
 * YDDD, the idle-table queries LBKX, THKX and KXHZ, 沽清 and an unknown bill. Each check sends one
 * request through PluginFixture.send and compares the reply, whose first line repeats the request.
 * All tests share one running plug-in, so tables 5 and 6 are first put into a known state with
 * reopen or CT.
 */
package com.veldanex.diancaibao;

import static com.veldanex.diancaibao.PluginFixture.bill;
import static com.veldanex.diancaibao.PluginFixture.fields;
import static com.veldanex.diancaibao.PluginFixture.order;
import static com.veldanex.diancaibao.PluginFixture.reopen;
import static com.veldanex.diancaibao.PluginFixture.send;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldanex.server.po.ReservationInfo;
import com.veldanex.server.service.ServiceFactory;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * 划菜, 重量确认, 预订抵达 and the queries of a terminal.
 */
class ConfirmAndSearchJobsTest {

	@BeforeAll
	static void start() throws Exception {
		PluginFixture.start();
	}

	@Test
	void crossOffDish() throws Exception {
		reopen(5);
		order(5, 1, "1", "");
		assertEquals("GT 001 5 1\n划菜成功", send("GT 001 5 1"));
		// A second GT on the same dish is refused rather than counted again.
		assertEquals("GT 001 5 1\n菜品宫保鸡丁已划菜，无需重复操作", send("GT 001 5 1"));
		assertEquals("GT 001 5 2\n台号5没有点菜鱼香肉丝，不能划菜", send("GT 001 5 2"));
		assertEquals("GT 001 99 1\n台号99不存在", send("GT 001 99 1"));
		send("CT 001 5");
		assertEquals("GT 001 5 1\n台号5处于未开台状态，不能划菜", send("GT 001 5 1"));
	}

	@Test
	void confirmWeight() throws Exception {
		reopen(5);
		order(5, 3, "1.5", "");
		int[] zlqr = { 7, 5 };
		// Widths 7 and 5 are the GBK byte widths of the table and dish numbers; the weight in the
		// reply is the count 1.5 ordered above.
		assertEquals("ZLQR 001\n重量确认成功\r\n菜品:清蒸鲈鱼\r\n重量:1.5斤", send("ZLQR 001", fields(zlqr, "0000005", "00003")));
		assertEquals("ZLQR 001\n重量确认失败\r\n客人未点过该菜,菜品号:00001\r\n菜品名称:宫保鸡丁",
				send("ZLQR 001", fields(zlqr, "0000005", "00001")));
	}

	@Test
	void reservationArrives() throws Exception {
		send("CT 001 6");
		assertEquals("YDHZ 001\n预订信息汇总查询成功\r\n共1个预订订单\r\n(1)王先生   6(梅花厅)", send("YDHZ 001"));
		assertTrue(send("THYD 001 6").startsWith("THYD 001 6\n按台号查询预订成功\n\r\n(1)王先生   预计抵达时间"));
		// With 2 instead of 1 in front of the table number the arrival is refused: only
		// single-table arrival is supported.
		assertEquals("YDDD 001\n预订抵达失败\r\n预计抵达仅支持单台抵达", send("YDDD 001", "20000006"));
		assertEquals("YDDD 001\n0000006台预订客人王先生已抵达", send("YDDD 001", "10000006"));
		// The arrival opened table 6 with its reserved dishes: 38 + 2 × 12 = 62.00.
		assertEquals("ZDCX 001 6\r\n账单查询成功\r\n订单总金额：62.00元\r\n宫保鸡丁          1份\r\n拍黄瓜            2盘", bill(6));
		assertEquals("YDHZ 001\n预订信息汇总查询成功\r\n共0个预订订单", send("YDHZ 001"));
		ReservationInfo gone = new ReservationInfo("李女士", "2", "999", new Date(), null);
		ServiceFactory.getInstance().getReservationService().save(gone);
		assertEquals("YDHZ 001\n预订信息汇总查询成功\r\n共1个预订订单", send("YDHZ 001"));
		gone.setStatus("2");
		// Table 6 is still open from the arrival above, so this arrival is refused.
		assertEquals("YDDD 001\n预订抵达失败\r\n餐台0000006已开始消费", send("YDDD 001", "10000006"));
		send("CT 001 6");
		assertEquals("YDDD 001\n预订抵达失败\r\n餐台0000006没有预订记录", send("YDDD 001", "10000006"));
	}

	@Test
	void idleTables() throws Exception {
		send("CT 001 5");
		int idle = idleRooms();
		assertTrue(send("LBKX 001", "02").contains("包房空闲餐台:\r\n") && send("LBKX 001", "02").contains("5(牡丹厅)"));
		assertEquals("THKX 001 5\n查询成功\n牡丹厅 餐台目前状态：\n空闲", send("THKX 001 5"));
		reopen(5);
		// Reopening table 5 takes it out of the private-room idle count.
		assertEquals(idle - 1, idleRooms());
		assertFalse(send("LBKX 001", "02").contains("5(牡丹厅)"));
		assertEquals("LBKX 001\n查询失败\n餐台类别号不存在", send("LBKX 001", ""));
		assertEquals("THKX 001 99\n查询失败\n台号99不存在", send("THKX 001 99"));
	}

	private static int idleRooms() throws Exception {
		// Reads the number after 包房 in the KXHZ summary, or 0 when that line is missing.
		Matcher m = Pattern.compile("\r\n包房      空闲(\\d+)").matcher(send("KXHZ 001"));
		return m.find() ? Integer.parseInt(m.group(1)) : 0;
	}

	@Test
	void soldOutAndUnknownBill() throws Exception {
		assertEquals("GQLB 001\r\n沽清列表处理成功\r\n共1种菜品\r\n1-凉拌木耳", send("GQLB 001"));
		// This failure reply ends the echo line with CRLF but the reason line with LF.
		assertEquals("ZDCX 001 99\r\n账单查询失败\n餐台99不存在", bill(99));
	}
}
