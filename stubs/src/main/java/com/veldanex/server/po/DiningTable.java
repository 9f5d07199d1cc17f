/*
 * Holds a table's seq, name and place fixed; status and current sale change.
 */
package com.veldanex.server.po;

/**
 * Stand-in for the POS host's dining table; status "0" is idle, held in memory by PosStore.
 */
public class DiningTable extends BasePo {

	private Integer seq;
	private String name;
	private String status = "0";
	private DiningPlace diningPlace;
	private DiningSale diningSale;

	public DiningTable(Integer seq, String name, DiningPlace diningPlace) {
		this.seq = seq;
		this.name = name;
		this.diningPlace = diningPlace;
	}

	public Integer getSeq() {
		return seq;
	}

	public String getName() {
		return name;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public DiningPlace getDiningPlace() {
		return diningPlace;
	}

	public DiningSale getDiningSale() {
		return diningSale;
	}

	public void setDiningSale(DiningSale diningSale) {
		this.diningSale = diningSale;
	}
}
