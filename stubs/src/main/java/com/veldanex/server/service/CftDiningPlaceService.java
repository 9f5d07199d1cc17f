package com.veldanex.server.service;

import com.veldanex.server.po.DiningPlace;

import java.util.List;

/**
 * Stand-in for the POS host's dining place service.
 */
public class CftDiningPlaceService {

	public List<DiningPlace> findCanUesDiningPlace() {
		return PosStore.find(PosStore.PLACES, p -> true);
	}
}
