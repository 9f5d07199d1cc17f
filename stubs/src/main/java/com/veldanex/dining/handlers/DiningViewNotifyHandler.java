package com.veldanex.dining.handlers;

import com.veldanex.server.po.DiningTable;

/**
 * Stand-in for the POS host's cashier screen notices: the cashier's screen is not here, so each
 * notice is printed.
 */
public class DiningViewNotifyHandler {

	public static void notifyByMsg(String msg) {
		System.out.println("收银端通知：" + msg);
	}

	public static void notifyByMsg(DiningTable table, String msg) {
		System.out.println("收银端通知（" + table.getName() + "）：" + msg);
	}

	public static void notity4OpenSale(DiningTable table) {
		System.out.println("收银端开台：" + table.getName());
	}

	public static void refreshChange(DiningTable table) {
		System.out.println("收银端刷新餐台：" + table.getName() + " 状态" + table.getStatus());
	}
}
