/*
 * JPanel whose layout manager can only be given through its constructor.
 */
package org.ng.exocharts.desktop.ui.account;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class LayoutPanel extends JPanel {

    public LayoutPanel(final MigLayout layoutManager) {
        super(layoutManager);
    }
}
