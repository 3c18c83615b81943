/*
 * A JPanel laid out by MigLayout that fills its space with no insets. Hidemode 3 means invisible
 * children take up no space.
 */
package org.ng.exocharts.desktop.keymap;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class MigPanel extends JPanel {
	public MigPanel() {
		super(new MigLayout("fill, insets 0, hidemode 3"));
	}
}
