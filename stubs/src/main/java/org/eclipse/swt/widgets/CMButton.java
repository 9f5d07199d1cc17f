package org.eclipse.swt.widgets;

/**
 * Stand-in for the POS maker's CMButton, a Button over real SWT: a text, and optionally a fixed
 * width and height.
 */
public class CMButton extends Button {

	public CMButton(Composite parent, int style, String text) {
		super(parent, style);
		setText(text);
	}

	public CMButton(Composite parent, int style, String text, int width, int height) {
		this(parent, style, text);
		setSize(width, height);
	}
}
