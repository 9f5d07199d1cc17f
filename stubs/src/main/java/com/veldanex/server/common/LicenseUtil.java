package com.veldanex.server.common;

/**
 * Stand-in for the POS host's licence check. The licence server is not here, so it always refuses:
 * no plug-in has a licensed number of devices.
 */
public class LicenseUtil {

	public static String getPluginConcurrencyNumByPluginId(String pluginId) {
		return null;
	}
}
