package org.ng.exocharts.desktop.docking;

import javax.swing.JPanel;

/**
 * An empty panel with nothing in it.
 */
public class BlankPanel extends JPanel {
}
