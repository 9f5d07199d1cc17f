package com.veldanex.server.common;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.TableItem;

/**
 * Stand-in for the POS host's table mouse adapter: a double click on a row checks or unchecks it.
 */
public class MouseAdapterForTable extends MouseAdapter {

	private TableViewer tableViewer;

	public MouseAdapterForTable(TableViewer tableViewer) {
		this.tableViewer = tableViewer;
	}

	@Override
	public void mouseDoubleClick(MouseEvent e) {
		TableItem item = tableViewer.getTable().getItem(new Point(e.x, e.y));
		if (item != null) {
			item.setChecked(!item.getChecked());
		}
	}
}
