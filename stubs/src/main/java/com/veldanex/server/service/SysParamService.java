package com.veldanex.server.service;

import com.veldanex.server.po.SysParam;

import java.util.List;

/**
 * Stand-in for the POS host's system parameter service.
 */
public class SysParamService {

	public List<SysParam> getByCode(String code) {
		return PosStore.find(PosStore.SYS_PARAMS, p -> p.getCode().equals(code));
	}

	public void save(SysParam sysParam) {
		PosStore.save(PosStore.SYS_PARAMS, sysParam);
	}
}
