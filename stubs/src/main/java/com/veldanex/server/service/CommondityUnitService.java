package com.veldanex.server.service;

import com.veldanex.server.po.CommondityUnit;

/**
 * Stand-in for the POS host's dish unit service.
 */
public class CommondityUnitService {

	public CommondityUnit getUnitByName(String name) {
		return PosStore.first(PosStore.UNITS, u -> u.getName().equals(name));
	}

	public void saveOrUpdateCommondityUnit(CommondityUnit unit) {
		PosStore.save(PosStore.UNITS, unit);
	}
}
