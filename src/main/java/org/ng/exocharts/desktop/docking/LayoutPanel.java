/*
 * A JPanel whose layout is the MigLayout passed to its constructor.
 */
package org.ng.exocharts.desktop.docking;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class LayoutPanel extends JPanel {
    public LayoutPanel(MigLayout layoutConstraints) {
        super(layoutConstraints);
    }
}
