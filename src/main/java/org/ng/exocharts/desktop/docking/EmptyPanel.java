package org.ng.exocharts.desktop.docking;

import javax.swing.JPanel;

/**
 * A panel, but totally empty.
 */
public class EmptyPanel extends JPanel {
}
