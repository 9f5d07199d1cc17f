package org.eclipse.swt.widgets;

import org.eclipse.jface.dialogs.Dialog;

/**
 * Stand-in for the POS maker's CMDialog, the base of its dialogs: a JFace Dialog.
 */
public class CMDialog extends Dialog {

	public CMDialog(Shell parent) {
		super(parent);
	}
}
