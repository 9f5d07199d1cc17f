/*
 * Plain bean of a sale, linking its table and staff record with guest count, status, sale type,
 * bill number, remark and reservation id.
 */
package com.veldanex.server.po;

/**
 * Stand-in for the POS host's dining sale (a table's bill); amounts are text, held in memory by PosStore.
 */
public class DiningSale extends BasePo {

	private Integer customerNum;
	private DiningTable diningTable;
	private String startTime;
	private StaffInfo staffInfo;
	private String status;
	private String saleType;
	private String transAmt;
	private String orgPrice;
	private String billNo;
	private String remark;
	private String reservationId;

	public Integer getCustomerNum() {
		return customerNum;
	}

	public void setCustomerNum(Integer customerNum) {
		this.customerNum = customerNum;
	}

	public DiningTable getDiningTable() {
		return diningTable;
	}

	public void setDiningTable(DiningTable diningTable) {
		this.diningTable = diningTable;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public StaffInfo getStaffInfo() {
		return staffInfo;
	}

	public void setStaffInfo(StaffInfo staffInfo) {
		this.staffInfo = staffInfo;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSaleType(String saleType) {
		this.saleType = saleType;
	}

	public String getTransAmt() {
		return transAmt;
	}

	public void setTransAmt(String transAmt) {
		this.transAmt = transAmt;
	}

	public void setOrgPrice(String orgPrice) {
		this.orgPrice = orgPrice;
	}

	public String getBillNo() {
		return billNo;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setReservationId(String reservationId) {
		this.reservationId = reservationId;
	}
}
