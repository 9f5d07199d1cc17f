/*
 * Manual launcher that drives WX.exe through MessageHandleFactory outside the plugin. It starts
 * the application, waits ten seconds, then asks the WX_WINDOW handler to show its window.
 */
package com.veldanex.diancaibao;

import com.veldanex.diancaibao.common.MessageType;
import com.veldanex.diancaibao.handler.MessageHandleFactory;

public class Test {

	private static final String WXPATH = "D:/workspace/cft/cftcard.diancaibao/boli/";

	public static void main(String[] args) throws Exception {
		// 启动点菜宝,执行WX.exe
		MessageHandleFactory.getInstance()
				.getHandle(MessageType.WX_STARTUP)
				.handleMessage(MessageType.WX_STARTUP, "");
		// 等待10秒
		Thread.sleep(10000);
		// 显示点菜宝应用
		showWX();

	}
	
	private static void closeWX(){
		MessageHandleFactory.getInstance()
				.getHandle(MessageType.WX_CLOSE)
				.handleMessage(MessageType.WX_CLOSE, "");
	}

	private static void showWX() {
		MessageHandleFactory.getInstance()
				.getHandle(MessageType.WX_WINDOW)
				.handleMessage(MessageType.WX_WINDOW, "");
	}

	/**
	 * The OPERATOR_DX request is a single space-separated string passed unchanged to its handler.
	 */
	private static void pcSendDX() {
		String request = "003 001 快点到前台来";
		MessageHandleFactory.getInstance()
				.getHandle(MessageType.OPERATOR_DX)
				.handleMessage(MessageType.OPERATOR_DX, request);
	}
}
