/*
 * JPanel that only passes its layout manager to the superclass.
 */
package org.ng.exocharts.desktop.ui.sessions.manager;

import java.awt.LayoutManager;

import javax.swing.JPanel;

public class ManagedPanel extends JPanel {

    public ManagedPanel(LayoutManager layout) {
        super(layout);
    }
}
