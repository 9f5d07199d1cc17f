package com.veldanex.server.service;

import com.veldanex.server.po.DiningSale;
import com.veldanex.server.po.DiningTable;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the POS host's dining table service. The params of a search are "placeId",
 * "status" and "idx" (the dining place's number); null params find every table.
 */
public class CftDiningTableService {

	public DiningTable getDiningTableBySeqNo(String seqNo) {
		return PosStore.first(PosStore.TABLES, t -> t.getSeq().toString().equals(seqNo));
	}

	public DiningTable getDiningTableById(String id) {
		return PosStore.byId(PosStore.TABLES, id);
	}

	public List<DiningTable> findDiningTable(Map<String, String> params) {
		return PosStore.find(PosStore.TABLES, t -> params == null
				|| (matches(params, "placeId", t.getDiningPlace().getId()) && matches(params, "status", t.getStatus())
						&& matches(params, "idx", t.getDiningPlace().getIdx())));
	}

	public int getDiningTableNumByParam(Map<String, String> params) {
		return findDiningTable(params).size();
	}

	public void saveDiningTable(DiningTable table) {
		PosStore.save(PosStore.TABLES, table);
	}

	/**
	 * Moves the old table's sale to the new table and frees the old one.
	 */
	public void changeTable(DiningTable oldTable, DiningTable newTable) {
		DiningSale sale = oldTable.getDiningSale();
		newTable.setStatus(oldTable.getStatus());
		newTable.setDiningSale(sale);
		sale.setDiningTable(newTable);
		oldTable.setStatus("0");
		oldTable.setDiningSale(null);
	}

	private static boolean matches(Map<String, String> params, String key, String value) {
		return !params.containsKey(key) || params.get(key).equals(value);
	}
}
