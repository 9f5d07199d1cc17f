package com.veldanex.server.po;

/**
 * Stand-in for the POS host's dish unit, held in memory by PosStore.
 */
public class CommondityUnit extends BasePo {

	private String name;
	private String isDel;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIsDel(String isDel) {
		this.isDel = isDel;
	}
}
