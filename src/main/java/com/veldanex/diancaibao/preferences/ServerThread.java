/*
 * Runs the WX_CLOSE handler and then the WX_STARTUP handler, each with an empty payload, taking
 * both from the shared factory. If closing throws, startup is skipped, and the exception is only
 * printed.
 */
package com.veldanex.diancaibao.preferences;

import com.veldanex.diancaibao.common.MessageType;
import com.veldanex.diancaibao.handler.MessageHandleFactory;

/**
 * WX.exe服务开启线程
 */
class ServerThread implements Runnable{

	private MessageHandleFactory handlerFactory;

	public ServerThread(MessageHandleFactory handlerFactory){
		this.handlerFactory = handlerFactory;
	}
	@Override
	public void run() {
		try {
			handlerFactory.getHandle(MessageType.WX_CLOSE).handleMessage(MessageType.WX_CLOSE, "");

			handlerFactory.getHandle(MessageType.WX_STARTUP).handleMessage(MessageType.WX_STARTUP, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
