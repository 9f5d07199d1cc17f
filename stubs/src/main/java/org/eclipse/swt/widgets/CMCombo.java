package org.eclipse.swt.widgets;

/**
 * Stand-in for the POS maker's CMCombo, a Combo over real SWT that shows the texts of its
 * ComboItems and gives back the selected item. The flag of the maker's constructor changes nothing
 * here.
 */
public class CMCombo extends Combo {

	private ComboItem[] comboItems;

	public CMCombo(Composite parent, int style, ComboItem[] comboItems, boolean flag) {
		super(parent, style);
		this.comboItems = comboItems;
		for (ComboItem item : comboItems) {
			add(item.getText());
		}
	}

	public ComboItem getComboItem() {
		int index = getSelectionIndex();
		return index < 0 ? null : comboItems[index];
	}
}
