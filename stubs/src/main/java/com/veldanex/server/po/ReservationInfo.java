/*
 * All fields but status are set once by the constructor; only status changes afterwards.
 */
package com.veldanex.server.po;

import java.util.Date;

/**
 * Stand-in for the POS host's reservation; status "0" is waiting, "2" arrived, held in memory by PosStore.
 */
public class ReservationInfo extends BasePo {

	private String peopleName;
	private String peopleNum;
	private String diningTableId;
	private Date diningTime;
	private String transLineId;
	private String status = "0";

	public ReservationInfo(String peopleName, String peopleNum, String diningTableId, Date diningTime,
			String transLineId) {
		this.peopleName = peopleName;
		this.peopleNum = peopleNum;
		this.diningTableId = diningTableId;
		this.diningTime = diningTime;
		this.transLineId = transLineId;
	}

	public String getPeopleName() {
		return peopleName;
	}

	public String getPeopleNum() {
		return peopleNum;
	}

	public String getDiningTableId() {
		return diningTableId;
	}

	public Date getDiningTime() {
		return diningTime;
	}

	public String getTransLineId() {
		return transLineId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
