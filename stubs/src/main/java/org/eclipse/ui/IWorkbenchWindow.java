package org.eclipse.ui;

import org.eclipse.swt.widgets.Shell;

/**
 * Stand-in for the Eclipse workbench's IWorkbenchWindow.
 */
public interface IWorkbenchWindow {

	Shell getShell();
}
