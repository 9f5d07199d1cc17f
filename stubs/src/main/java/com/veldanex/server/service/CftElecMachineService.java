package com.veldanex.server.service;

import com.veldanex.server.po.ElecMachine;
import com.veldanex.server.util.CftStringUtil;

import java.util.List;

/**
 * Stand-in for the POS host's device service; a 点菜宝 terminal has type "1".
 */
public class CftElecMachineService {

	public List<ElecMachine> findAllDiancaibao() {
		return PosStore.find(PosStore.MACHINES, m -> "1".equals(m.getType()));
	}

	/**
	 * Finds a device by type and by its machine number as the terminals send it, zero-padded to 3.
	 */
	public ElecMachine findByTypeAndCode(String type, String code) {
		return PosStore.first(PosStore.MACHINES,
				m -> type.equals(m.getType()) && CftStringUtil.leftPad(m.getCode1(), 3, '0').equals(code));
	}

	public List<ElecMachine> findByBaseStationId(String stationId) {
		return PosStore.find(PosStore.MACHINES, m -> m.getStation() != null && m.getStation().getId().equals(stationId));
	}

	public void save(ElecMachine machine) {
		PosStore.save(PosStore.MACHINES, machine);
	}

	public void delete(ElecMachine machine) {
		PosStore.remove(PosStore.MACHINES, machine);
	}
}
