package com.veldanex.server.util;

/**
 * Stand-in for the POS host's constants: the texts of the dining table states.
 */
public class CftConstants {

	public static String getDiningTableStatusByCode(String code) {
		if ("0".equals(code)) {
			return "空闲";
		}
		if ("2".equals(code)) {
			return "消费中";
		}
		return "未知";
	}
}
