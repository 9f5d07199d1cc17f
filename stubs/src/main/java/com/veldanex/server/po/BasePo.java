package com.veldanex.server.po;

/**
 * Stand-in for the POS host's base of its data records: a record's id, given by PosStore when it is first saved, held in memory by PosStore.
 */
public abstract class BasePo {

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
