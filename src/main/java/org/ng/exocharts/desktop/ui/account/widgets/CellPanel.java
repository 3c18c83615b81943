package org.ng.exocharts.desktop.ui.account.widgets;

import javax.swing.JPanel;

/**
 * The component a table cell renderer returns: a plain panel that the renderer lays out and fills
 * for each cell.
 */
public class CellPanel extends JPanel {
}
