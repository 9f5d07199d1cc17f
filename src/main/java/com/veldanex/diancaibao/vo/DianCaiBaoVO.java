/*
 * Holds a flat set of string values plus a list of DishDetailVO lines, with a plain getter and
 * setter for each. Numeric-sounding fields such as foodCount, foodPrice, customerAmount and
 * serialNumber are kept as text, so readers must parse them. Several names (tableCode, foodCode,
 * doMethod, waitNotifyCode, serialNumber, zhishu, customerAmount) also appear on DishDetailVO. As
 * a result, a value can exist both at this level and on each dish line.
 */
package com.veldanex.diancaibao.vo;

import java.util.ArrayList;
import java.util.List;

public class DianCaiBaoVO {

	/**
	 * Every string field starts as the empty string, so its getter returns null only after the
	 * setter was given null.
	 */
	private String typeCode = "";
	private String dcDeviceCode = "";
	private String machineCode = "";
	private String factoryCode = "";
	/**
	 * passward and confirmPwd are separate fields; nothing here compares them, so any match check
	 * is up to the caller.
	 */
	private String passward = "";
	private String confirmPwd = "";
	private String succFlag = "";
	private String jobNumber = "";
	private String staffCode = "";
	private String staffName = "";
	private String factoryNumber = "";
	private String customerAmount = "";
	private String serialNumber = "";
	private String billSerialNumber = "";
	private String info = "";
	private String tableCode = "";
	/**
	 * newTableCode sits beside tableCode, so one object can carry both a current and a new table
	 * code.
	 */
	private String newTableCode = "";
	private String billCode = "";
	private String foodCode = "";
	private String foodUnit = "";
	private String foodName = "";
	/**
	 * Count, price and weight are strings; the empty default is not a number, so parsing code must
	 * handle it.
	 */
	private String foodCount = "";
	private String foodPrice = "";
	private String foodWeight = "";
	private String foodSerialNumber = "";
	private String waitNotifyCode = "";
	private String doMethod = "";
	private String zhishu = "";
	private String reason = "";
	private String content = "";
	private String type = "";

	/**
	 * Starts as an empty mutable list, so dish lines can be added without first calling the
	 * setter.
	 */
	private List<DishDetailVO> dishDetailList = new ArrayList<DishDetailVO>();

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getDcDeviceCode() {
		return dcDeviceCode;
	}

	public void setDcDeviceCode(String dcDeviceCode) {
		this.dcDeviceCode = dcDeviceCode;
	}

	public String getMachineCode() {
		return machineCode;
	}

	public void setMachineCode(String machineCode) {
		this.machineCode = machineCode;
	}

	public String getFactoryCode() {
		return factoryCode;
	}

	public void setFactoryCode(String factoryCode) {
		this.factoryCode = factoryCode;
	}

	public String getPassward() {
		return passward;
	}

	public void setPassward(String passward) {
		this.passward = passward;
	}

	public String getConfirmPwd() {
		return confirmPwd;
	}

	public void setConfirmPwd(String confirmPwd) {
		this.confirmPwd = confirmPwd;
	}

	public String getSuccFlag() {
		return succFlag;
	}

	public void setSuccFlag(String succFlag) {
		this.succFlag = succFlag;
	}

	public String getJobNumber() {
		return jobNumber;
	}

	public void setJobNumber(String jobNumber) {
		this.jobNumber = jobNumber;
	}

	public String getStaffCode() {
		return staffCode;
	}

	public void setStaffCode(String staffCode) {
		this.staffCode = staffCode;
	}

	public String getStaffName() {
		return staffName;
	}

	public void setStaffName(String staffName) {
		this.staffName = staffName;
	}

	public String getFactoryNumber() {
		return factoryNumber;
	}

	public void setFactoryNumber(String factoryNumber) {
		this.factoryNumber = factoryNumber;
	}

	public String getCustomerAmount() {
		return customerAmount;
	}

	public void setCustomerAmount(String customerAmount) {
		this.customerAmount = customerAmount;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getBillSerialNumber() {
		return billSerialNumber;
	}

	public void setBillSerialNumber(String billSerialNumber) {
		this.billSerialNumber = billSerialNumber;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getTableCode() {
		return tableCode;
	}

	public void setTableCode(String tableCode) {
		this.tableCode = tableCode;
	}

	public String getNewTableCode() {
		return newTableCode;
	}

	public void setNewTableCode(String newTableCode) {
		this.newTableCode = newTableCode;
	}

	public String getBillCode() {
		return billCode;
	}

	public void setBillCode(String billCode) {
		this.billCode = billCode;
	}

	public String getFoodCode() {
		return foodCode;
	}

	public void setFoodCode(String foodCode) {
		this.foodCode = foodCode;
	}

	public String getFoodUnit() {
		return foodUnit;
	}

	public void setFoodUnit(String foodUnit) {
		this.foodUnit = foodUnit;
	}

	public String getFoodName() {
		return foodName;
	}

	public void setFoodName(String foodName) {
		this.foodName = foodName;
	}

	public String getFoodCount() {
		return foodCount;
	}

	public void setFoodCount(String foodCount) {
		this.foodCount = foodCount;
	}

	public String getFoodPrice() {
		return foodPrice;
	}

	public void setFoodPrice(String foodPrice) {
		this.foodPrice = foodPrice;
	}

	public String getFoodWeight() {
		return foodWeight;
	}

	public void setFoodWeight(String foodWeight) {
		this.foodWeight = foodWeight;
	}

	public String getFoodSerialNumber() {
		return foodSerialNumber;
	}

	public void setFoodSerialNumber(String foodSerialNumber) {
		this.foodSerialNumber = foodSerialNumber;
	}

	public String getWaitNotifyCode() {
		return waitNotifyCode;
	}

	public void setWaitNotifyCode(String waitNotifyCode) {
		this.waitNotifyCode = waitNotifyCode;
	}

	public String getDoMethod() {
		return doMethod;
	}

	public void setDoMethod(String doMethod) {
		this.doMethod = doMethod;
	}

	public String getZhishu() {
		return zhishu;
	}

	public void setZhishu(String zhishu) {
		this.zhishu = zhishu;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Returns the held list itself, not a copy; changes made through it change this object.
	 */
	public List<DishDetailVO> getDishDetailList() {
		return dishDetailList;
	}

	/**
	 * Replaces the reference: passing null makes the getter return null, and later changes to the
	 * passed list show here.
	 */
	public void setDishDetailList(List<DishDetailVO> dishDetailList) {
		this.dishDetailList = dishDetailList;
	}
}
