/*
 * Refreshes the layered pane's background and foreground from the look and feel's Panel colours on
 * each updateUI, keeping the current colour when a key is missing.
 */
package org.ng.exocharts.desktop.docking;

import java.awt.Color;

import javax.swing.JLayeredPane;
import javax.swing.UIManager;

public class ThemedLayeredPane extends JLayeredPane {
    public void updateUI() {
        super.updateUI();

        var bg = UIManager.getColor("Panel.background");
        if (bg != null) {
            setBackground(bg);
        }

        var fg = UIManager.getColor("Panel.foreground");
        if (fg != null) {
            setForeground(fg);
        }
    }
}
