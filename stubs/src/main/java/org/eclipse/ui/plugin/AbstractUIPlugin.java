package org.eclipse.ui.plugin;

import org.eclipse.core.runtime.Plugin;

/**
 * Stand-in for the Eclipse workbench's AbstractUIPlugin, over the real core.runtime Plugin.
 */
public abstract class AbstractUIPlugin extends Plugin {
}
