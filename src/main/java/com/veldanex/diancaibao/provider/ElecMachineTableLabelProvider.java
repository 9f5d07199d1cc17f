/*
 * Supplies table text for ElecMachine rows in MachineSetComposite's table. Column 1 shows the ID,
 * 2 the name, 3 code1 (machine number), 4 code (factory number) and 5 the linked station's name.
 * Column 0 is the checkbox column and gets null, as does any other index; no column has an image.
 */
package com.veldanex.diancaibao.provider;

import com.veldanex.server.po.BaseStation;
import com.veldanex.server.po.ElecMachine;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class ElecMachineTableLabelProvider  extends LabelProvider implements ITableLabelProvider {

	@Override
	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	@Override
	public String getColumnText(Object element, int columnIndex) {

		ElecMachine machine = (ElecMachine)element;
		if (columnIndex==1) {//ID
			return machine.getId().toString();
		}else if (columnIndex==2) {//设备名称
			return machine.getName();
		}else if (columnIndex==3) {//机号
			return machine.getCode1();
		}else if (columnIndex==4) {//出厂编号
			return machine.getCode();
		}else if (columnIndex==5) {//基站
			BaseStation station = machine.getStation();
			return station.getName();
		}
		return null;
	}

}
