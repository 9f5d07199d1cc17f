/*
 * Looks dishes up in PosStore.DISHES; getMaxSeq gives 0 when no dish is stored.
 */
package com.veldanex.server.service;

import com.veldanex.server.po.Commondity;

import java.util.List;

/**
 * Stand-in for the POS host's dish service; a dish with status "0" is sold out.
 */
public class CftProductService {

	public List<Commondity> findAllCommodity() {
		return PosStore.find(PosStore.DISHES, c -> true);
	}

	public List<Commondity> findSoldoutComm() {
		return PosStore.find(PosStore.DISHES, c -> "0".equals(c.getStatus()));
	}

	public Commondity getCommBySeqNo(String seqNo) {
		return PosStore.first(PosStore.DISHES, c -> c.getSeq().toString().equals(seqNo));
	}

	public Commondity getCommById(String id) {
		return PosStore.byId(PosStore.DISHES, id);
	}

	public Commondity findCommondityByName(String name) {
		return PosStore.first(PosStore.DISHES, c -> c.getName().equals(name));
	}

	public int getMaxSeq() {
		return findAllCommodity().stream().mapToInt(Commondity::getSeq).max().orElse(0);
	}

	public void save(Commondity comm) {
		PosStore.save(PosStore.DISHES, comm);
	}
}
