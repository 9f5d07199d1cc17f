package com.veldanex.server.common;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Stand-in for the POS host's popup: a small window at the lower right of the screen with a title
 * and a text.
 */
public class RightCornerPopup {

	private String title;
	private String text;

	public RightCornerPopup(String title, String text, String link, Object listener) {
		this.title = title;
		this.text = text;
	}

	public void open() {
		Display display = Display.getDefault();
		Shell shell = new Shell(display, SWT.ON_TOP | SWT.TITLE | SWT.CLOSE);
		shell.setText(title);
		shell.setLayout(new FillLayout());
		new Label(shell, SWT.WRAP).setText(text);
		shell.setSize(300, 150);
		Rectangle area = display.getPrimaryMonitor().getClientArea();
		shell.setLocation(area.x + area.width - 300, area.y + area.height - 150);
		shell.open();
		System.out.println(title + "：" + text);
	}
}
