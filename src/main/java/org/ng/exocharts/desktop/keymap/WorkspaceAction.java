/*
 * Lists three workspace actions: import, export and create new.
 */
package org.ng.exocharts.desktop.keymap;

public enum WorkspaceAction {
	importWorkspace,
	exportWorkspace,
	createNewWorkspace;
}
