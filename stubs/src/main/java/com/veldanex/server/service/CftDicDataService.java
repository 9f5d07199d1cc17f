package com.veldanex.server.service;

import com.veldanex.server.util.CftStringUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Stand-in for the POS host's dictionary service, here only the 点菜宝 customer requests (客户要求).
 */
public class CftDicDataService {

	private Map<String, String> diningRemarks = new LinkedHashMap<String, String>();

	/**
	 * Reads the customer-request file: per line a 2-byte code and a text of up to 20 GBK bytes.
	 */
	public void initDiningRemarkInfo(String content) {
		for (String line : content.split("\n")) {
			List<String> info = CftStringUtil.buildArrayByByteLengthParam(line, new int[] { 2, 20 }, true);
			if (StringUtils.isNotEmpty(info.get(0))) {
				diningRemarks.put(info.get(0), info.get(1));
			}
		}
	}

	/**
	 * Turns a terminal's remark field, 2-character codes one after another, into their texts;
	 * unknown codes are left out.
	 */
	public String buildDiningRemarkByDiancaibaoTxnInfo(String codes) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i + 2 <= codes.length(); i += 2) {
			String text = diningRemarks.get(codes.substring(i, i + 2));
			if (text != null) {
				sb.append(sb.length() > 0 ? "," : "").append(text);
			}
		}
		return sb.toString();
	}
}
