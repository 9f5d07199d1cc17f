package org.eclipse.swt.widgets;

/**
 * Stand-in for the POS maker's ComboItem: a value and the text a CMCombo shows for it.
 */
public class ComboItem {

	private String value;
	private String text;

	public ComboItem(String value, String text) {
		this.value = value;
		this.text = text;
	}

	public String getValue() {
		return value;
	}

	public String getText() {
		return text;
	}
}
