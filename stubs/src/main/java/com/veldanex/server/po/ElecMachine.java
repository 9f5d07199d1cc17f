package com.veldanex.server.po;

/**
 * Stand-in for the POS host's electronic device (a 点菜宝 terminal has type "1"): code is the factory number, code1 the machine number, held in memory by PosStore.
 */
public class ElecMachine extends BasePo {

	private String name;
	private String code;
	private String code1;
	private String type;
	private String status;
	private String loginId;
	private BaseStation station;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCode1() {
		return code1;
	}

	public void setCode1(String code1) {
		this.code1 = code1;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getLoginId() {
		return loginId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public BaseStation getStation() {
		return station;
	}

	public void setStation(BaseStation station) {
		this.station = station;
	}
}
