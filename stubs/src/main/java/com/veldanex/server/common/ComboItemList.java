package com.veldanex.server.common;

import com.veldanex.server.po.BaseStation;
import com.veldanex.server.service.ServiceFactory;

import java.util.List;

import org.eclipse.swt.widgets.ComboItem;

/**
 * Stand-in for the POS host's combo item lists.
 */
public class ComboItemList {

	/**
	 * A blank first item, then one item per normal base station, valued by its id.
	 */
	public static ComboItem[] getBaseStation() {
		List<BaseStation> list = ServiceFactory.getInstance().getBaseStationService().findAllNormalStation();
		ComboItem[] items = new ComboItem[list.size() + 1];
		items[0] = new ComboItem("", "");
		for (int i = 0; i < list.size(); i++) {
			items[i + 1] = new ComboItem(list.get(i).getId(), list.get(i).getName());
		}
		return items;
	}
}
