package com.veldanex.server.service;

import com.veldanex.server.po.ReservationInfo;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the POS host's reservation service; a waiting reservation has status "0", and its
 * table ids are separated by ';'.
 */
public class CftReservationService {

	public List<ReservationInfo> findAllInitData() {
		return PosStore.find(PosStore.RESERVATIONS, r -> "0".equals(r.getStatus()));
	}

	public List<ReservationInfo> findByTableId(String tableId) {
		return PosStore.find(PosStore.RESERVATIONS,
				r -> "0".equals(r.getStatus()) && r.getDiningTableId() != null
						&& Arrays.asList(r.getDiningTableId().split(";")).contains(tableId));
	}

	public void save(ReservationInfo reservation) {
		PosStore.save(PosStore.RESERVATIONS, reservation);
	}
}
