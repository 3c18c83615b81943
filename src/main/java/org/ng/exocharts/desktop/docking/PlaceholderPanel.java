/*
 * A plain JPanel subclass that adds no behaviour of its own.
 */
package org.ng.exocharts.desktop.docking;

import javax.swing.JPanel;

public class PlaceholderPanel extends JPanel {
}
