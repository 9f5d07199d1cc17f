package com.veldanex.server.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the POS host's date helper.
 */
public class DateUtil {

	public static String getStringDateFormat(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}
}
