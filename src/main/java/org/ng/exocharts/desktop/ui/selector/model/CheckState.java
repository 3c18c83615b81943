/*
 * Check-box states: selected, deselected and an indeterminate third value.
 */
package org.ng.exocharts.desktop.ui.selector.model;

public enum CheckState {
	
	SELECTED,
	DESELECTED,
	INDETERMINATE;
	
}
