package com.veldanex.server.po;

/**
 * Stand-in for the POS host's dining place (hall or rooms); idx is its two-digit number, held in memory by PosStore.
 */
public class DiningPlace extends BasePo {

	private String name;
	private String idx;

	public DiningPlace(String name, String idx) {
		this.name = name;
		this.idx = idx;
	}

	public String getName() {
		return name;
	}

	public String getIdx() {
		return idx;
	}
}
