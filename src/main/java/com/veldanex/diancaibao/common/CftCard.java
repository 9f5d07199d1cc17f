/*
 * Uses a Win32 window, built through SWT's internal OS bindings, as the channel to WX.exe.
 * initMessageHandler registers the CFT_WINDOW class with cftWindowProc as its procedure, creates
 * the window, launches WX.exe with the window handle, then runs a blocking message loop. The first
 * 0x0500 message supplies WX's own handle in WXHWnd. Every later one is passed to
 * MessageDispatcher and acknowledged back to WX.exe.
 */
package com.veldanex.diancaibao.common;

import com.veldanex.diancaibao.Activator;

import java.io.IOException;

import org.eclipse.swt.internal.Callback;
import org.eclipse.swt.internal.win32.MSG;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.internal.win32.TCHAR;
import org.eclipse.swt.internal.win32.WNDCLASS;

public class CftCard {

	/** 点菜宝应用窗口句柄 */
	public static int WXHWnd = 0;

	/**
	 * 创建消息处理器
	 * 
	 * @param path
	 *            WX.exe路径
	 */
	public static void initMessageHandler(String path) {

		// 1.定义客户注册类CFT_WINDOW
		TCHAR windowClassName = new TCHAR(0, "CFT_WINDOW", true);
		WNDCLASS windowClass = new WNDCLASS();
		windowClass.hInstance = OS.GetModuleHandle(null);
		// The callback takes four arguments, matching cftWindowProc(hwnd, msg, wParam, lParam),
		// and its native address becomes the window procedure.
		windowClass.lpfnWndProc = new Callback(CftCard.class,
				"cftWindowProc", 4).getAddress();
		windowClass.lpszClassName = OS.HeapAlloc(OS.GetProcessHeap(),
				OS.HEAP_ZERO_MEMORY, windowClassName.length() * 2);
		OS.MoveMemory(windowClass.lpszClassName, windowClassName, windowClassName
				.length() * 2);
		OS.RegisterClass(windowClass);

		// 2.创建窗口（13565952 = WS_OVERLAPPEDWINDOW）
		int hWnd = OS.CreateWindowEx(0, windowClassName, null, 13565952,
				OS.CW_USEDEFAULT, OS.CW_USEDEFAULT, OS.CW_USEDEFAULT,
				OS.CW_USEDEFAULT, 0, 0, OS.GetModuleHandle(null), null);

		// 3.显示窗口
		OS.UpdateWindow(hWnd); // post WM_PAINT

		// 4.启动点菜宝，并将本窗口的句柄作为参数
		startWX(hWnd);

		// 5.消息循环
		MSG message = new MSG();
		// This loop blocks the calling thread until GetMessage returns false, so
		// initMessageHandler does not return while the window is receiving messages.
		while (OS.GetMessage(message, hWnd, 0, 0)) {
			OS.TranslateMessage(message);
			OS.DispatchMessage(message);
		}

	}

	/**
	 * 启动点菜宝应用，并将窗口句柄传递给它
	 * 
	 * @param hWnd
	 *            本窗口句柄
	 */
	static void startWX(long hWnd) {
		// WXSDK.dll is loaded into this JVM before WX.exe is launched with the window handle as
		// its only argument.
		System.load(Activator.getBasePath()
				+ "WXSDK.dll");
		String[] commandStr = { Activator.getBasePath()
				+ "WX.exe", String.valueOf(hWnd) };
		try {
			Runtime.getRuntime().exec(commandStr);
		} catch (IOException e1) {
			throw new RuntimeException(e1);
		}
	}

	/**
	 * 点菜宝自定义窗口消息处理回调函数
	 * 
	 * @param hwnd
	 *            主窗口句柄
	 * @param msg
	 *            消息号
	 * @param wParam
	 *            保留
	 * @param lParam
	 *            与msg配合使用，用来交易消息
	 */
	static int cftWindowProc(int hwnd, int msg, int wParam, int lParam)
			throws Exception {
		// 接收消息时，打印输出消息内容
		System.out.println("收到消息：" + hwnd + ":" + msg + ":" + wParam + ":"
				+ lParam);

		// 若1280号消息则处理
		if (0x0500 == msg) {
			// 若为第一次收到消息，则记录WX主窗口句柄
			if (WXHWnd == 0) {
				// WXHWnd is set only here and only while it is still 0, so later 0x0500 messages
				// never replace the recorded handle.
				WXHWnd = lParam;
				System.out.println("收到wx句柄，值为：" + lParam);
			} else {
				// 处理消息
				MessageDispatcher.dispatchMessage(lParam);
				// 通知SDK处理结束
				OS.SendMessage(WXHWnd, 0x0500, 0, lParam);
			}
		}
		// Every message, including handled 0x0500 ones, still goes to DefWindowProc, and its
		// result is returned to Windows.
		return OS.DefWindowProc(hwnd, msg, wParam, lParam);
	}

}
