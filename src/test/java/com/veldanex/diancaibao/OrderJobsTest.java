/*
 * Checks a terminal's 点菜, 打印, 临时菜, 退菜, 催菜 and 赠菜 requests on table 4. Each test first reopens the
 * table so that it holds no dishes. Request lines are built with fields and replies are compared
 * whole. Bill totals are checked against the dish prices 宫保鸡丁 38, 鱼香肉丝 32, 拍黄瓜 12 and 米饭 2.
 * Kitchen tickets are found with printed, which waits for text printed after the last send.
 */
package com.veldanex.diancaibao;

import static com.veldanex.diancaibao.PluginFixture.bill;
import static com.veldanex.diancaibao.PluginFixture.fields;
import static com.veldanex.diancaibao.PluginFixture.order;
import static com.veldanex.diancaibao.PluginFixture.printed;
import static com.veldanex.diancaibao.PluginFixture.reopen;
import static com.veldanex.diancaibao.PluginFixture.send;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldanex.diancaibao.common.MessageType;
import com.veldanex.diancaibao.handler.MessageHandleFactory;
import com.veldanex.server.po.Commondity;
import com.veldanex.server.service.ServiceFactory;

import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * 点菜, 打印, 临时菜, 退菜, 催菜 and 赠菜 from a terminal, and the rules they rest on.
 */
class OrderJobsTest {

	/**
	 * TC field widths in GBK bytes: table, dish, count, then two more fields, the last holding a
	 * return-reason code such as 01.
	 */
	private static final int[] TC = { 7, 10, 8, 4, 10 };
	private static final int[] ZC = { 7, 10, 8 };

	@BeforeAll
	static void start() throws Exception {
		PluginFixture.start();
	}

	@Test
	void orderWithRemarks() throws Exception {
		reopen(4);
		// The head line carries whole-order remark codes in pairs; 01 and 03 are printed as
		// 不要辣,少盐.
		String head = fields(new int[] { 7, 10, 12 }, "0000004", "", "0103");
		String row = fields(new int[] { 7, 5, 4, 12 }, "0000004", "00001", "2", "01");
		assertEquals("DC 001\n点菜成功", send("DC 001", head, row));
		assertTrue(printed("厨房单 大厅4号 点菜宝 整单备注:不要辣,少盐\n  宫保鸡丁 x2 不要辣"));
		order(4, 1, "1", "");
		// Three orders of 宫保鸡丁 at 38 each: 3 × 38 = 114.00.
		assertTrue(bill(4).endsWith("订单总金额：114.00元\r\n宫保鸡丁          3份"));
		// A head line with no dish rows only sets the whole-order remark.
		assertEquals("DC 001\n整单备注成功", send("DC 001", head));
	}

	@Test
	void orderChecks() throws Exception {
		send("CT 001 4");
		assertEquals("DC 001\n原台0000004处于未开台状态，不能点菜", order(4, 1, "1", ""));
		reopen(4);
		assertEquals("DC 001\n菜品数量不能为负数", order(4, 1, "-1", ""));
		// An unknown dish is answered with success but adds nothing, so the total stays 0.00.
		assertEquals("DC 001\n点菜成功", order(4, 99, "1", ""));
		assertTrue(bill(4).endsWith("订单总金额：0.00元"));
	}

	@Test
	void printBills() throws Exception {
		reopen(4);
		order(4, 2, "1", "");
		assertEquals("DJZD 001 4\n打印结账单成功", send("DJZD 001 4"));
		assertTrue(printed("合计：32.00"));
		assertEquals("DXFD 001 4\n打印消费单成功", send("DXFD 001 4"));
		// DXFD reprints the kitchen ticket, marked 重打.
		assertTrue(printed("厨房单（重打） 大厅4号 点菜宝\n  鱼香肉丝 x1"));
	}

	@Test
	void temporaryDish() throws Exception {
		reopen(4);
		int[] lsc = { 7, 5, 4, 14, 4, 4 };
		assertEquals("LSC 001\n临时菜-酸辣土豆丝添加成功", send("LSC 001", fields(lsc, "4", "", "份", "酸辣土豆丝", "2", "18")));
		Commondity dish = ServiceFactory.getInstance().getCftProductService().findCommondityByName("酸辣土豆丝");
		// The temporary dish is stored as a real dish; looking it up by name or by sequence number
		// gives the same dish, and its first-spell code is made from its name.
		assertEquals(dish, ServiceFactory.getInstance().getCftProductService().getCommBySeqNo(dish.getSeq() + ""));
		assertEquals("SLTDS", dish.getFirstSpell());
		assertTrue(bill(4).contains("订单总金额：36.00元"));
		send("LSC 001", fields(lsc, "4", "", "份", "酸辣土豆丝", "2", "18"));
		// The same temporary dish sent again is not refused: another 2 × 18 is added, so 36 + 36 =
		// 72.
		assertTrue(bill(4).contains("订单总金额：72.00元"));
		assertEquals("LSC 001\n菜品单位不能为空", send("LSC 001", fields(lsc, "4", "", "", "凉面", "1", "9")));
		assertEquals("LSC 001\n菜品单价不能为负数", send("LSC 001", fields(lsc, "4", "", "份", "凉面", "1", "-9")));
		assertEquals("LSC 001\n原台号9不存在", send("LSC 001", fields(lsc, "9", "", "份", "凉面", "1", "9")));
	}

	@Test
	void partialAndWholeReturns() throws Exception {
		// Runs the base-file job first; in the manage tests, after this job reason 01 reads 上菜太慢,
		// the text printed below.
		MessageHandleFactory.getInstance().getHandle(MessageType.WX_BASEFILE).handleMessage(MessageType.WX_BASEFILE, "");
		reopen(4);
		order(4, 2, "3", "");
		order(4, 4, "1", "");
		assertEquals("TC 001\n退菜成功", send("TC 001", fields(TC, "0000004", "0000000002", "1")));
		// 3 × 32 + 12 = 108; one 鱼香肉丝 returned leaves 76.00.
		assertTrue(bill(4).contains("订单总金额：76.00元\r\n鱼香肉丝          2份"));
		// An empty count with reason code 01 returns all of the 拍黄瓜: 76 − 12 = 64.
		assertEquals("TC 001\n退菜成功", send("TC 001", fields(TC, "0000004", "0000000004", "", "", "01")));
		assertTrue(printed("退菜原因：上菜太慢"));
		assertTrue(bill(4).contains("订单总金额：64.00元"));
		assertEquals("TC 001\n客人未点过该菜,菜品号:0000000004;菜品名称:拍黄瓜",
				send("TC 001", fields(TC, "0000004", "0000000004", "1")));
	}

	@Test
	void returnChecks() throws Exception {
		reopen(4);
		order(4, 2, "2", "");
		// Without a reason code, an empty count is refused.
		assertEquals("TC 001\n请填写退菜数量", send("TC 001", fields(TC, "0000004", "0000000002", "")));
		assertEquals("TC 001\n退菜数量不能为负数", send("TC 001", fields(TC, "0000004", "0000000002", "-1")));
		assertEquals("TC 001\n退菜数量大于当前已点数量:2;请重新填写退菜数量",
				send("TC 001", fields(TC, "0000004", "0000000002", "3")));
		assertEquals("TC 001\n客人未点过该菜,菜品号:0000000006;菜品名称:米饭",
				send("TC 001", fields(TC, "0000004", "0000000006", "1")));
		send("CT 001 4");
		assertEquals("TC 001\n原台0000004处于未开台状态，不能退菜", send("TC 001", fields(TC, "0000004", "0000000002", "1")));
	}

	@Test
	void hurryUp() throws Exception {
		reopen(4);
		order(4, 1, "1", "");
		assertEquals("ZZCC 001 4\n催菜成功，已通知厨房", send("ZZCC 001 4"));
		Display display = Display.getDefault();
		// Runs the events already queued on the display, so work posted to the UI thread has
		// printed before the check.
		while (display.readAndDispatch()) {
		}
		assertTrue(printed("催菜提醒：就餐位置:大厅   餐桌:大厅4号  客人催菜\r\n 服务员:张三"));
		assertEquals("CPCC 001\n催菜成功，已通知厨房", send("CPCC 001", fields(new int[] { 7, 5 }, "0000004", "00001")));
		assertTrue(printed("催菜单 大厅4号 点菜宝\n  宫保鸡丁"));
		assertEquals("CPCC 001\n客人没有选择菜品00006不存在，不能催菜",
				send("CPCC 001", fields(new int[] { 7, 5 }, "0000004", "00006")));
		assertEquals("CLCC 001 4 1\n催菜成功，已通知厨房", send("CLCC 001 4 1"));
		assertTrue(printed("催菜单 大厅4号 点菜宝\n  宫保鸡丁"));
		assertEquals("CLCC 001 4 8\n菜类:8不存在", send("CLCC 001 4 8"));
		send("CT 001 4");
		assertEquals("ZZCC 001 4\n台4处于未开台状态，不能催菜", send("ZZCC 001 4"));
	}

	@Test
	void giftsMergeAndAreNotCharged() throws Exception {
		reopen(4);
		order(4, 1, "1", "");
		assertEquals("ZC 001\n赠菜成功", send("ZC 001", fields(ZC, "0000004", "0000000006", "2")));
		assertEquals("ZC 001\n赠菜成功", send("ZC 001", fields(ZC, "0000004", "0000000006", "1")));
		// The two gifts of 米饭 merge into one line with a count of 3.
		assertTrue(printed("菜品名称：米饭,数量：3。"));
		assertTrue(bill(4).contains("订单总金额：38.00元"));
		order(4, 6, "1", "");
		// Gifts are free, so only 宫保鸡丁 counts (38.00); ordering one 米饭 adds its price of 2.
		assertTrue(bill(4).contains("订单总金额：40.00元"));
		assertEquals("ZC 001\n菜品宫保鸡丁已点菜，不能赠菜", send("ZC 001", fields(ZC, "0000004", "0000000001", "1")));
		assertEquals("ZC 001\n菜品数量不能为负数", send("ZC 001", fields(ZC, "0000004", "0000000006", "-1")));
		assertEquals("ZC 001\n请填写菜品数量", send("ZC 001", fields(ZC, "0000004", "0000000006", "")));
		assertEquals("ZC 001\n菜品0000000099不存在", send("ZC 001", fields(ZC, "0000004", "0000000099", "1")));
	}
}
