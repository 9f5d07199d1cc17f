/*
 * Plain bean of a dish line: the dish, its sale, a count kept as text, staff, status, gift flag
 * and remark.
 */
package com.veldanex.server.po;

/**
 * Stand-in for the POS host's sale detail (one dish line of a sale); status "0" ordered, "1" crossed off, "2" returned, held in memory by PosStore.
 */
public class DiningSaleDetail extends BasePo {

	private Commondity commondity;
	private DiningSale dindingSale;
	private String num;
	private StaffInfo staffInfo;
	private String status;
	private String isGift;
	private String remark;
	private String createTime;

	public Commondity getCommondity() {
		return commondity;
	}

	public void setCommondity(Commondity commondity) {
		this.commondity = commondity;
	}

	public DiningSale getDindingSale() {
		return dindingSale;
	}

	public void setDindingSale(DiningSale dindingSale) {
		this.dindingSale = dindingSale;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setStaffInfo(StaffInfo staffInfo) {
		this.staffInfo = staffInfo;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIsGift() {
		return isGift;
	}

	public void setIsGift(String isGift) {
		this.isGift = isGift;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
