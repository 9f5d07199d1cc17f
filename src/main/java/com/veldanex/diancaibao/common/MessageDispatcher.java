/*
 * Turns a message number received from WX.exe into a handler call. Numbers up to 8 name a request
 * file T<n>.Txt and a response file R<n>.Txt. 10 uses DL.Txt for both, 11 triggers a data
 * download, and anything else is only logged.
 */
package com.veldanex.diancaibao.common;

import com.veldanex.diancaibao.Activator;
import com.veldanex.diancaibao.handler.MessageHandle;
import com.veldanex.diancaibao.handler.MessageHandleFactory;

public class MessageDispatcher {

	/**
	 * 消息分发器
	 * 
	 * @param lParam
	 */
	static void dispatchMessage(long lParam) throws Exception {
		// 1.若消息类型号不大于8，则为可识别交易指令
		if (lParam <= 8 ) {

			// 根据消息类型号，找到id号相同的交易指令的请求和响应文件
			String requestFilePath = Activator.getBasePath() + "/TXT/T" + lParam
					+ ".Txt";
			String responseFilePath = Activator.getBasePath() + "/TXT/R"
					+ lParam + ".Txt";
			String request = FileUtil.readFile(requestFilePath, "GBK");
			// 从请求文件中识别指令类型
			System.out.println("交易消息，修改RN.TXT\n信息内容：" + request);
			// The first whitespace-separated token of the request must be a MessageType constant
			// name; otherwise valueOf throws IllegalArgumentException and no response is written.
			// For lParam 3, a T3.Txt starting with "DC " goes to the DC handler and its reply
			// lands in R3.Txt.
			MessageType messageType = MessageType.valueOf(request.split(
					"\\s+")[0]);
			// 寻找道相对应的处理器进行数据处理并返回响应信息
			MessageHandle handle = MessageHandleFactory.getInstance()
					.getHandle(messageType);
			String result = handle.handleMessage(messageType, request);
			// 将相应消息写入响应文件
			if (result != null) {
				// A null result leaves the response file untouched.
				FileUtil.writeFile(responseFilePath, result);
			}
		} else if (lParam == 10) {
			System.out.println("10号消息，请求和响应文件都在DL.txt中");
			// 操作员登录请求和响应信息在同文件
			String requestFilePath = Activator.getBasePath() + "/TXT/DL.Txt";
			String responseFilePath = Activator.getBasePath() + "/TXT/DL.Txt";
			// Unlike T<n>.Txt, DL.Txt is read with the one-argument readFile rather than an
			// explicit GBK.
			String request = FileUtil.readFile(requestFilePath);
			MessageHandle handle = MessageHandleFactory.getInstance()
					.getHandle(MessageType.OPERATOR_DL);
			String result = handle.handleMessage(MessageType.OPERATOR_DL,
					request);
			// 将相应消息写入响应文件
			if (result != null) {
				FileUtil.writeFile(responseFilePath, result);
			}
		} else if (lParam == 11) {
			System.out.println("11号消息，准备下载数据");
			MessageHandle handle = MessageHandleFactory.getInstance()
					.getHandle(MessageType.WX_DOWNLOAD);
			handle.handleMessage(MessageType.WX_DOWNLOAD, "");
		} else {
			System.out.println("其它特殊消息...");
		}

	}

}
