package com.veldanex.server.po;

/**
 * Stand-in for the POS host's staff record, held in memory by PosStore.
 */
public class StaffInfo extends BasePo {

	private String jobNumber;
	private String name;
	private String password;

	public StaffInfo(String jobNumber, String name, String password) {
		this.jobNumber = jobNumber;
		this.name = name;
		this.password = password;
	}

	public String getJobNumber() {
		return jobNumber;
	}

	public String getName() {
		return name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
