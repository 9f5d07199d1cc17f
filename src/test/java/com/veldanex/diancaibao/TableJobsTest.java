/*
 * Checks 开台, 换台, 并台, 撤台 and 修改台头 requests on tables 1 to 3 and their refusals. Results are read
 * back through THKX replies, bills and the dining-table service. All tests share one running
 * plug-in and no order is assumed, so each test first frees its tables with CT, or opens them
 * empty with reopen.
 */
package com.veldanex.diancaibao;

import static com.veldanex.diancaibao.PluginFixture.bill;
import static com.veldanex.diancaibao.PluginFixture.fields;
import static com.veldanex.diancaibao.PluginFixture.order;
import static com.veldanex.diancaibao.PluginFixture.reopen;
import static com.veldanex.diancaibao.PluginFixture.send;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldanex.server.service.ServiceFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * 开台, 换台, 并台, 撤台 and 修改台头 from a terminal, and their checks.
 */
class TableJobsTest {

	/**
	 * KT field widths in GBK bytes: table number, guest count, waiter number.
	 */
	private static final int[] KT = { 4, 2, 5 };

	@BeforeAll
	static void start() throws Exception {
		PluginFixture.start();
	}

	@Test
	void openTable() throws Exception {
		// CT first, so table 1 is free whatever earlier tests left behind.
		send("CT 001 1");
		assertEquals("KT 001\n开台成功", send("KT 001", fields(KT, "0001", "04", "001")));
		assertTrue(send("THKX 001 1").endsWith("消费中"));
		assertEquals("KT 001\n餐台0001已开始消费，不能开台", send("KT 001", fields(KT, "0001", "04", "001")));
		assertEquals("KT 001\n餐台0099不存在", send("KT 001", fields(KT, "0099", "04", "001")));
		send("CT 001 2");
		assertEquals("KT 001\n服务员不存在", send("KT 001", fields(KT, "0002", "04", "009")));
	}

	@Test
	void changeTableMovesTheBill() throws Exception {
		reopen(1);
		send("CT 001 3");
		order(1, 1, "1", "");
		assertEquals("HT 001 1 3\n      换台成功", send("HT 001 1 3"));
		// The 38.00 order of table 1 moves with HT to table 3, leaving table 1 free.
		assertTrue(bill(3).contains("订单总金额：38.00元\r\n宫保鸡丁          1份"));
		assertTrue(send("THKX 001 1").endsWith("空闲"));
	}

	@Test
	void changeTableChecks() throws Exception {
		send("CT 001 2");
		reopen(1);
		reopen(3);
		assertEquals("HT 001 99 3\n原台号99不存在", send("HT 001 99 3"));
		assertEquals("HT 001 2 3\n原台2处于未开台状态，不能更换餐台", send("HT 001 2 3"));
		assertEquals("HT 001 1 99\n新台号99不存在", send("HT 001 1 99"));
		assertEquals("HT 001 1 3\n新台3已开始消费，不能开台", send("HT 001 1 3"));
	}

	@Test
	void mergeTableJoinsTheBills() throws Exception {
		reopen(1);
		reopen(2);
		order(1, 1, "1", "");
		order(2, 4, "2", "");
		assertEquals("BT 001 1 2\n      并台成功", send("BT 001 1 2"));
		String bill = bill(2);
		// 38 + 2 × 12 = 62.00 after the merge.
		assertTrue(bill.contains("订单总金额：62.00元"), bill);
		assertTrue(bill.contains("宫保鸡丁") && bill.contains("拍黄瓜"), bill);
		// Guest counts add up: 4 + 4 from the two KT requests.
		assertEquals(8, ServiceFactory.getInstance().getDiningTableService().getDiningTableBySeqNo("2").getDiningSale()
				.getCustomerNum());
		assertTrue(send("THKX 001 1").endsWith("空闲"));
	}

	@Test
	void mergeTableChecks() throws Exception {
		send("CT 001 1");
		reopen(2);
		// Refusals come in this order: source exists, source is open, target exists, target is
		// open.
		assertEquals("BT 001 99 2\n原台号99不存在", send("BT 001 99 2"));
		assertEquals("BT 001 1 2\n原台1处于未开台状态，不能并台", send("BT 001 1 2"));
		reopen(1);
		send("CT 001 2");
		assertEquals("BT 001 1 99\n并到台号99不存在", send("BT 001 1 99"));
		assertEquals("BT 001 1 2\n并到台2处于未开台状态，不能并台", send("BT 001 1 2"));
	}

	@Test
	void cancelTable() throws Exception {
		reopen(1);
		// Success replies of CT, HT and BT are indented by six spaces.
		assertEquals("CT 001 1\n      撤台成功", send("CT 001 1"));
		assertTrue(send("THKX 001 1").endsWith("空闲"));
		// A bill on a freed table is refused.
		assertEquals("ZDCX 001 1\r\n账单查询失败\n餐台1处于未开台状态，不能查询账单", bill(1));
		assertEquals("CT 001 99\n餐台99不存在", send("CT 001 99"));
	}

	@Test
	void changeTableHead() throws Exception {
		reopen(1);
		assertEquals("XGTT 001\n  0000001台修改台头成功", send("XGTT 001", fields(new int[] { 7, 2 }, "0000001", "06")));
		// XGTT replaces the guest count of 4 from KT with 06.
		assertEquals(6, ServiceFactory.getInstance().getDiningTableService().getDiningTableBySeqNo("1").getDiningSale()
				.getCustomerNum());
		assertEquals("XGTT 001\n餐台0000099不存在", send("XGTT 001", fields(new int[] { 7, 2 }, "0000099", "06")));
	}
}
