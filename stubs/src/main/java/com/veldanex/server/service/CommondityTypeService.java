/*
 * Reads dish types from PosStore.TYPES, matching by name or seq.
 */
package com.veldanex.server.service;

import com.veldanex.server.po.CommondityType;

import java.util.List;

/**
 * Stand-in for the POS host's dish type service.
 */
public class CommondityTypeService {

	public List<CommondityType> getAllCommondityTypes() {
		return PosStore.find(PosStore.TYPES, t -> true);
	}

	public CommondityType getCommondityTypeByName(String name) {
		return PosStore.first(PosStore.TYPES, t -> t.getName().equals(name));
	}

	public CommondityType getTypeBySeq(int seq) {
		return PosStore.first(PosStore.TYPES, t -> t.getSeq() == seq);
	}
}
