package com.veldanex.dining.observable;

import com.veldanex.server.po.DiningTable;

/**
 * Stand-in for the POS host's table status bus; no other module listens here, so the change is
 * printed.
 */
public class DiningTableStatusObservable {

	private static DiningTableStatusObservable instance = new DiningTableStatusObservable();

	public static DiningTableStatusObservable getInstance() {
		return instance;
	}

	public void doBusiness(String code, DiningTable table) {
		System.out.println("餐台状态变化 " + code + "：" + table.getName());
	}
}
