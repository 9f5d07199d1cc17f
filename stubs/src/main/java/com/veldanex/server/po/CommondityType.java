package com.veldanex.server.po;

/**
 * Stand-in for the POS host's dish type, held in memory by PosStore.
 */
public class CommondityType extends BasePo {

	private Integer seq;
	private String name;

	public CommondityType(Integer seq, String name) {
		this.seq = seq;
		this.name = name;
	}

	public Integer getSeq() {
		return seq;
	}

	public String getName() {
		return name;
	}
}
