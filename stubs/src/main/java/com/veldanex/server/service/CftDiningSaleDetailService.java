package com.veldanex.server.service;

import com.veldanex.server.po.DiningSaleDetail;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Stand-in for the POS host's sale detail service. A returned line (status "2") stays with its
 * sale but is no longer the dish's line.
 */
public class CftDiningSaleDetailService {

	public List<DiningSaleDetail> getSaleDetailListBySaleId(String saleId) {
		return PosStore.find(PosStore.DETAILS, d -> d.getDindingSale().getId().equals(saleId));
	}

	public DiningSaleDetail findSaleDetailBySaleIdAndCommId(String saleId, String commId) {
		return PosStore.first(PosStore.DETAILS, d -> d.getDindingSale().getId().equals(saleId)
				&& d.getCommondity().getId().equals(commId) && !"2".equals(d.getStatus()));
	}

	public List<Object> findAllCommondityBySaleId(String saleId) {
		return getSaleDetailListBySaleId(saleId).stream().filter(d -> !"2".equals(d.getStatus()))
				.map(DiningSaleDetail::getCommondity).distinct().collect(Collectors.toList());
	}

	public void saveDiningSaleDetail(DiningSaleDetail detail) {
		PosStore.save(PosStore.DETAILS, detail);
	}

	/**
	 * Marks the lines returned, with the remark.
	 */
	public void returnDish(String[] detailIds, String remark) {
		for (String id : detailIds) {
			DiningSaleDetail detail = PosStore.byId(PosStore.DETAILS, id);
			detail.setStatus("2");
			detail.setRemark(remark);
		}
	}
}
