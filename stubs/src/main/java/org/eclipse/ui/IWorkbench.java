package org.eclipse.ui;

/**
 * Stand-in for the Eclipse workbench's IWorkbench.
 */
public interface IWorkbench {

	IWorkbenchWindow getActiveWorkbenchWindow();
}
