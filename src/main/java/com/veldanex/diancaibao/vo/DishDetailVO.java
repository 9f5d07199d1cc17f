/*
 * Holds one dish line, as kept in DianCaiBaoVO's dishDetailList, with every field a string that
 * defaults to empty. A fresh instance therefore never returns null from a getter. count stays
 * text, so consumers must parse it and handle the empty default. count and packageCode have no
 * same-named field on DianCaiBaoVO; the other seven repeat names found there.
 */
package com.veldanex.diancaibao.vo;

public class DishDetailVO {

	private String tableCode = "";
	private String foodCode = "";
	private String count = "";
	private String doMethod = "";
	private String packageCode = "";
	private String waitNotifyCode = "";
	private String serialNumber = "";
	private String zhishu = "";
	private String customerAmount = "";

	public String getTableCode() {
		return tableCode;
	}

	public void setTableCode(String tableCode) {
		this.tableCode = tableCode;
	}

	public String getFoodCode() {
		return foodCode;
	}

	public void setFoodCode(String foodCode) {
		this.foodCode = foodCode;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getDoMethod() {
		return doMethod;
	}

	public void setDoMethod(String doMethod) {
		this.doMethod = doMethod;
	}

	public String getPackageCode() {
		return packageCode;
	}

	public void setPackageCode(String packageCode) {
		this.packageCode = packageCode;
	}

	public String getWaitNotifyCode() {
		return waitNotifyCode;
	}

	public void setWaitNotifyCode(String waitNotifyCode) {
		this.waitNotifyCode = waitNotifyCode;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getZhishu() {
		return zhishu;
	}

	public void setZhishu(String zhishu) {
		this.zhishu = zhishu;
	}

	public String getCustomerAmount() {
		return customerAmount;
	}

	public void setCustomerAmount(String customerAmount) {
		this.customerAmount = customerAmount;
	}
}
