package com.veldanex.server.service;

import com.veldanex.server.po.StaffInfo;

/**
 * Stand-in for the POS host's staff service: staff are found by job number and password.
 */
public class CftStaffInfoService {

	public StaffInfo getByNoAndPwd(String jobNumber, String password) {
		return PosStore.first(PosStore.STAFF, s -> s.getJobNumber().equals(jobNumber) && s.getPassword().equals(password));
	}

	public StaffInfo getStaffInfoByJobNumber(String jobNumber) {
		return PosStore.first(PosStore.STAFF, s -> s.getJobNumber().equals(jobNumber));
	}

	public void updatePwdByJobNumberAndPwd(String jobNumber, String password) {
		getStaffInfoByJobNumber(jobNumber).setPassword(password);
	}
}
