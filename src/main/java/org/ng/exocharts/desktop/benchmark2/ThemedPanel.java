package org.ng.exocharts.desktop.benchmark2;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * A panel of a browser tab that is see-through while the page draws and takes the theme's panel
 * background while the tab shows its status instead (StatusPanel.showPreload).
 */
public class ThemedPanel extends JPanel {

    public ThemedPanel(LayoutManager layout) {
        super(layout);
        setOpaque(false);
    }
}
