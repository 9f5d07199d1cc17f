/*
 * Each method passes STATIONS plus a filter, id or record to PosStore.
 */
package com.veldanex.server.service;

import com.veldanex.server.po.BaseStation;

import java.util.List;

/**
 * Stand-in for the POS host's base station service; a normal station has status "1".
 */
public class CftBaseStationService {

	public List<BaseStation> findAllNormalStation() {
		return PosStore.find(PosStore.STATIONS, s -> "1".equals(s.getStatus()));
	}

	public List<BaseStation> finalByComNo(String comCode) {
		return PosStore.find(PosStore.STATIONS, s -> comCode.equals(s.getComCode()));
	}

	public BaseStation getById(String id) {
		return PosStore.byId(PosStore.STATIONS, id);
	}

	public void saveOrUpdate(BaseStation station) {
		PosStore.save(PosStore.STATIONS, station);
	}

	public void delete(BaseStation station) {
		PosStore.remove(PosStore.STATIONS, station);
	}
}
