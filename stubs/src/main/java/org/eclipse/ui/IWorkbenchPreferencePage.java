package org.eclipse.ui;

import org.eclipse.jface.preference.IPreferencePage;

/**
 * Stand-in for the Eclipse workbench's IWorkbenchPreferencePage: a JFace preference page that the
 * workbench initialises.
 */
public interface IWorkbenchPreferencePage extends IPreferencePage {

	void init(IWorkbench workbench);
}
