package com.veldanex.server.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Stand-in for the POS host's pinyin helper, handed on to pinyin4j.
 */
public class PinYinUtil {

	/**
	 * The first letters of the pinyin of each Chinese character, in capitals; other characters
	 * are kept as they are.
	 */
	public static String cn2FirstSpell(String chinese) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		StringBuffer sb = new StringBuffer();
		for (char c : chinese.toCharArray()) {
			try {
				String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
				sb.append(pinyins == null ? c : pinyins[0].charAt(0));
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
