package com.veldanex.server.util;

/**
 * Stand-in for the POS host's view helper: the workbench views are not here, so the refresh is
 * printed.
 */
public class UIUtil {

	public static void refreshView(String viewId, int type) {
		System.out.println("刷新视图：" + viewId);
	}
}
