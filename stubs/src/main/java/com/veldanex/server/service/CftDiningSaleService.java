/*
 * Keeps sales in PosStore and recounts their amounts from the details found by its own
 * CftDiningSaleDetailService; merging tables relies on that recount, and kitchen, 催菜 and reprint
 * bills are built as text and printed. For example, lines of 12.50 x2 and 12.50 x1 gifted total
 * 25.00.
 */
package com.veldanex.server.service;

import com.veldanex.server.po.Commondity;
import com.veldanex.server.po.DiningSale;
import com.veldanex.server.po.DiningSaleDetail;
import com.veldanex.server.po.DiningTable;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Stand-in for the POS host's sale service. The kitchen printer is a device, so its bills go to
 * standard output.
 */
public class CftDiningSaleService {

	private CftDiningSaleDetailService detailService = new CftDiningSaleDetailService();

	public DiningSale getById(String id) {
		return PosStore.byId(PosStore.SALES, id);
	}

	public void saveDiningSale(DiningSale sale) {
		PosStore.save(PosStore.SALES, sale);
	}

	/**
	 * Recounts the amount from the details: price times count, returned and gifted lines not
	 * charged.
	 */
	public void updateDiningSaleTransAmt(DiningSale sale) {
		BigDecimal amount = BigDecimal.ZERO;
		for (DiningSaleDetail detail : detailService.getSaleDetailListBySaleId(sale.getId())) {
			if (!"2".equals(detail.getStatus()) && !"1".equals(detail.getIsGift())) {
				amount = amount.add(detail.getCommondity().getPrice().multiply(new BigDecimal(detail.getNum())));
			}
		}
		sale.setTransAmt(amount.setScale(2).toString());
	}

	/**
	 * Moves the old table's details and guests to the new table's sale, closes the old sale and
	 * frees the old table.
	 */
	public void mergerTableByDiningTable(DiningTable oldTable, DiningTable newTable) {
		DiningSale oldSale = oldTable.getDiningSale();
		DiningSale newSale = newTable.getDiningSale();
		for (DiningSaleDetail detail : detailService.getSaleDetailListBySaleId(oldSale.getId())) {
			detail.setDindingSale(newSale);
		}
		newSale.setCustomerNum(newSale.getCustomerNum() + oldSale.getCustomerNum());
		oldSale.setStatus("4");
		oldTable.setStatus("0");
		oldTable.setDiningSale(null);
		updateDiningSaleTransAmt(newSale);
	}

	public void printKitchenBill(List<DiningSaleDetail> details, DiningSale sale, String source) {
		print("厨房单", sale, source, details);
	}

	public void rePrintAllKitchenBill(List<DiningSaleDetail> details, DiningSale sale, String source) {
		print("厨房单（重打）", sale, source, details);
	}

	public void printCuicai(DiningSale sale, List<Commondity> comms, String source) {
		StringBuffer sb = new StringBuffer("催菜单 ").append(sale.getDiningTable().getName()).append(" ").append(source);
		for (Commondity comm : comms) {
			sb.append("\n  ").append(comm.getName());
		}
		System.out.println(sb);
	}

	private void print(String title, DiningSale sale, String source, List<DiningSaleDetail> details) {
		StringBuffer sb = new StringBuffer(title).append(" ").append(sale.getDiningTable().getName()).append(" ")
				.append(source);
		if (StringUtils.isNotEmpty(sale.getRemark())) {
			sb.append(" 整单备注:").append(sale.getRemark());
		}
		for (DiningSaleDetail detail : details) {
			sb.append("\n  ").append(detail.getCommondity().getName()).append(" x").append(detail.getNum());
			if (StringUtils.isNotEmpty(detail.getRemark())) {
				sb.append(" ").append(detail.getRemark());
			}
		}
		System.out.println(sb);
	}
}
