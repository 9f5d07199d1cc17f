package org.eclipse.ui;

import org.eclipse.swt.widgets.Shell;

/**
 * Stand-in for the Eclipse workbench's PlatformUI: a workbench only runs inside a full Eclipse
 * product launch, so here the active workbench window is the host's main shell.
 */
public final class PlatformUI {

	private static IWorkbench workbench;

	public static IWorkbench getWorkbench() {
		return workbench;
	}

	/**
	 * Called by the host with its main shell, which the workbench then gives as its active
	 * window's shell.
	 */
	public static void setActiveShell(Shell shell) {
		IWorkbenchWindow window = () -> shell;
		workbench = () -> window;
	}
}
