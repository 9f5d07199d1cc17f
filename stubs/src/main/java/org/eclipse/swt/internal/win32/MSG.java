package org.eclipse.swt.internal.win32;

/**
 * Stand-in for SWT's Win32 MSG (Windows only).
 */
public class MSG {
}
