/*
 * A horizontal JToolBar with a tight margin of 1 pixel top and bottom and 3 pixels left and right.
 */
package org.ng.exocharts.desktop.keymap;

import java.awt.Insets;

import javax.swing.JToolBar;

public class CompactToolBar extends JToolBar {
	public CompactToolBar() {
		super();
		setOrientation(HORIZONTAL);
		setMargin(new Insets(1, 3, 1, 3));
	}
}
