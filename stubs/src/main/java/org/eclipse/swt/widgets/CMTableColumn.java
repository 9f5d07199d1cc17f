package org.eclipse.swt.widgets;

/**
 * Stand-in for the POS maker's CMTableColumn, a TableColumn over real SWT with its alignment,
 * resizability, width and header text.
 */
public class CMTableColumn extends TableColumn {

	public CMTableColumn(Table parent, int style, int alignment, boolean resizable, int width, String text) {
		super(parent, style);
		setAlignment(alignment);
		setResizable(resizable);
		setWidth(width);
		setText(text);
	}
}
