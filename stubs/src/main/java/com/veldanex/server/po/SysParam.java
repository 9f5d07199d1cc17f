package com.veldanex.server.po;

/**
 * Stand-in for the POS host's system parameter, held in memory by PosStore.
 */
public class SysParam extends BasePo {

	private String code;
	private String name;
	private String value;

	public SysParam(String code, String name, String value) {
		this.code = code;
		this.name = name;
		this.value = value;
	}

	public String getCode() {
		return code;
	}
}
