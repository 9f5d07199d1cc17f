package org.eclipse.swt.internal.win32;

/**
 * Stand-in for SWT's Win32 TCHAR (Windows only): the characters of a string, terminated by a zero
 * when asked.
 */
public class TCHAR {

	private final char[] chars;

	public TCHAR(int codePage, String string, boolean terminate) {
		chars = (terminate ? string + "\0" : string).toCharArray();
	}

	public int length() {
		return chars.length;
	}
}
