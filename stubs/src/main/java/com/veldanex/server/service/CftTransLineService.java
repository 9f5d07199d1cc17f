package com.veldanex.server.service;

import com.veldanex.server.po.TransLine;

/**
 * Stand-in for the POS host's transaction line service.
 */
public class CftTransLineService {

	public TransLine getById(String id) {
		return PosStore.byId(PosStore.TRANS_LINES, id);
	}
}
