/*
 * Plain bean of a station's name, com code, seq and status.
 */
package com.veldanex.server.po;

/**
 * Stand-in for the POS host's base station, held in memory by PosStore.
 */
public class BaseStation extends BasePo {

	private String name;
	private String comCode;
	private Integer seq;
	private String status;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getComCode() {
		return comCode;
	}

	public void setComCode(String comCode) {
		this.comCode = comCode;
	}

	public Integer getSeq() {
		return seq;
	}

	public void setSeq(Integer seq) {
		this.seq = seq;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
