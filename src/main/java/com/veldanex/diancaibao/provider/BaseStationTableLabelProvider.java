/*
 * Supplies table text for BaseStation elements: column 1 shows the ID, 2 the name and 3 the
 * serial-port code. Column 0 and any other index get null, and no column shows an image.
 */
package com.veldanex.diancaibao.provider;

import com.veldanex.server.po.BaseStation;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class BaseStationTableLabelProvider  extends LabelProvider implements ITableLabelProvider {

	@Override
	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	@Override
	public String getColumnText(Object element, int columnIndex) {
		BaseStation station = (BaseStation)element;
		if (columnIndex==1) {//ID
			return station.getId().toString();
		}else if (columnIndex==2) {//设备名称
			return station.getName();
		}else if (columnIndex==3) {//串口
			return station.getComCode();
		}
		return null;
	}

}
