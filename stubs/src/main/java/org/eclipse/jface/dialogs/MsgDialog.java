package org.eclipse.jface.dialogs;

import org.eclipse.swt.widgets.Shell;

/**
 * Stand-in for the POS maker's MsgDialog, over JFace's MessageDialog.
 */
public class MsgDialog {

	public static void openInformation(Shell parent, String title, String message) {
		MessageDialog.openInformation(parent, title, message);
	}

	public static boolean openConfirm(Shell parent, String title, String message) {
		return MessageDialog.openConfirm(parent, title, message);
	}
}
