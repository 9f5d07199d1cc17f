package com.veldanex.server.message;

/**
 * Stand-in for the POS host's sale types: a cash sale, with its type code.
 */
public enum CftMessageType {

	CASHSALE("01");

	private String typeCode;

	private CftMessageType(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getTypeCode() {
		return typeCode;
	}
}
