package com.veldanex.server.service;

import com.veldanex.server.po.ReservationInfo;

import java.util.List;

/**
 * Stand-in for the POS host's reservation service; a waiting reservation has status "0".
 */
public class CftReservationService {

	public List<ReservationInfo> findAllInitData() {
		return PosStore.find(PosStore.RESERVATIONS, r -> "0".equals(r.getStatus()));
	}

	public List<ReservationInfo> findByTableId(String tableId) {
		return PosStore.find(PosStore.RESERVATIONS,
				r -> "0".equals(r.getStatus()) && r.getDiningTableId() != null && r.getDiningTableId().contains(tableId));
	}

	public void save(ReservationInfo reservation) {
		PosStore.save(PosStore.RESERVATIONS, reservation);
	}
}
