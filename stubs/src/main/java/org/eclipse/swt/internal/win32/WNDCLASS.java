package org.eclipse.swt.internal.win32;

/**
 * Stand-in for SWT's Win32 WNDCLASS (Windows only), with the fields CftCard sets.
 */
public class WNDCLASS {
	public long lpfnWndProc;
	public long hInstance;
	public long lpszClassName;
}
