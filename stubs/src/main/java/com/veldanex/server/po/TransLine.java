package com.veldanex.server.po;

import java.math.BigDecimal;

/**
 * Stand-in for the POS host's transaction line of a reservation: dish ids and counts as parallel ';' lists, held in memory by PosStore.
 */
public class TransLine extends BasePo {

	private String buyCommId;
	private String buyCommCount;
	private BigDecimal transAmt;

	public TransLine(String buyCommId, String buyCommCount, BigDecimal transAmt) {
		this.buyCommId = buyCommId;
		this.buyCommCount = buyCommCount;
		this.transAmt = transAmt;
	}

	public String getBuyCommId() {
		return buyCommId;
	}

	public String getBuyCommCount() {
		return buyCommCount;
	}

	public BigDecimal getTransAmt() {
		return transAmt;
	}
}
