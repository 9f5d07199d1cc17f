/*
 * These methods return fixed values without calling Win32, unlike SWT's native OS; a loop that
 * runs while GetMessage is true ends at once, and SendMessage only prints.
 */
package org.eclipse.swt.internal.win32;

/**
 * Stand-in for SWT's Win32 OS class (Windows only), with the calls CftCard and ManageMessageHandle
 * make. Nothing here reaches Windows: SendMessage prints what would go to WX.exe.
 */
public class OS {

	public static final int HEAP_ZERO_MEMORY = 0x8;
	public static final int CW_USEDEFAULT = 0x80000000;
	public static final int WM_CLOSE = 0x10;

	public static long GetModuleHandle(char[] lpModuleName) {
		return 0;
	}

	public static long GetProcessHeap() {
		return 0;
	}

	public static long HeapAlloc(long hHeap, int dwFlags, int dwBytes) {
		return 0;
	}

	public static void MoveMemory(long destination, TCHAR source, int length) {
	}

	public static int RegisterClass(WNDCLASS lpWndClass) {
		return 0;
	}

	public static int CreateWindowEx(int dwExStyle, TCHAR lpClassName, TCHAR lpWindowName, int dwStyle, int x,
			int y, int nWidth, int nHeight, long hWndParent, long hMenu, long hInstance, Object lpParam) {
		return 0;
	}

	public static boolean UpdateWindow(long hWnd) {
		return true;
	}

	public static boolean GetMessage(MSG lpMsg, long hWnd, int wMsgFilterMin, int wMsgFilterMax) {
		return false;
	}

	public static boolean TranslateMessage(MSG lpmsg) {
		return false;
	}

	public static long DispatchMessage(MSG lpmsg) {
		return 0;
	}

	public static int SendMessage(int hWnd, int Msg, int wParam, int lParam) {
		System.out.println("SendMessage：" + hWnd + ":" + Msg + ":" + wParam + ":" + lParam);
		return 0;
	}

	public static int DefWindowProc(int hWnd, int Msg, int wParam, int lParam) {
		return 0;
	}
}
