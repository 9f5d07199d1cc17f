package com.veldanex.dining.print;

import com.veldanex.server.po.DiningSale;
import com.veldanex.server.po.DiningSaleDetail;
import com.veldanex.server.service.ServiceFactory;

/**
 * Stand-in for the POS host's bill printer. The printer is a device, so the bill goes to standard
 * output.
 */
public class SaleBillPrinter {

	public void printByDiningSaleId(String saleId) {
		ServiceFactory factory = ServiceFactory.getInstance();
		DiningSale sale = factory.getDiningSaleService().getById(saleId);
		StringBuffer sb = new StringBuffer("结账单 ").append(sale.getDiningTable().getName()).append(" ")
				.append(sale.getBillNo());
		for (DiningSaleDetail detail : factory.getDiningSaleDetailService().getSaleDetailListBySaleId(saleId)) {
			sb.append("\n  ").append(detail.getCommondity().getName()).append(" x").append(detail.getNum());
		}
		sb.append("\n合计：").append(sale.getTransAmt());
		System.out.println(sb);
	}
}
