package com.veldanex.server.util;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the POS host's string helpers for the fixed-width GBK TXT files of the 点菜宝
 * terminals. Pads count GBK bytes, so a Chinese character takes two places.
 */
public class CftStringUtil {

	private static final Charset GBK = Charset.forName("GBK");

	/**
	 * The line at the given index without its line end, or null past the last line.
	 */
	public static String getLineByNo(String text, int no) {
		String[] lines = text.split("\n");
		if (no >= lines.length) {
			return null;
		}
		return lines[no].replace("\r", "");
	}

	/**
	 * Cuts a line into fields of the given widths in characters; fields past the end of a short
	 * line are empty.
	 */
	public static List<String> buildArrayByLengthParam(String line, int[] lengths, boolean trim) {
		List<String> list = new ArrayList<String>();
		String text = line == null ? "" : line;
		int start = 0;
		for (int length : lengths) {
			int end = Math.min(start + length, text.length());
			String field = start < end ? text.substring(start, end) : "";
			list.add(trim ? field.trim() : field);
			start += length;
		}
		return list;
	}

	/**
	 * Cuts a line into fields of the given widths in GBK bytes; fields past the end of a short
	 * line are empty.
	 */
	public static List<String> buildArrayByByteLengthParam(String line, int[] lengths, boolean trim) {
		List<String> list = new ArrayList<String>();
		byte[] bytes = (line == null ? "" : line).getBytes(GBK);
		int start = 0;
		for (int length : lengths) {
			int end = Math.min(start + length, bytes.length);
			String field = start < end ? new String(bytes, start, end - start, GBK) : "";
			list.add(trim ? field.trim() : field);
			start += length;
		}
		return list;
	}

	public static String leftPad(String text, int length, char padChar) {
		return padding(text, length, padChar) + text;
	}

	public static String rightPad(String text, int length, char padChar) {
		return text + padding(text, length, padChar);
	}

	public static String rightSpaces(String text, int length) {
		return rightPad(text, length, ' ');
	}

	private static String padding(String text, int length, char padChar) {
		StringBuffer sb = new StringBuffer();
		for (int i = text.getBytes(GBK).length; i < length; i++) {
			sb.append(padChar);
		}
		return sb.toString();
	}
}
