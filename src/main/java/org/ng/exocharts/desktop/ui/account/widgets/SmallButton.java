package org.ng.exocharts.desktop.ui.account.widgets;

import javax.swing.JButton;

/**
 * Button styled through FlatLaf with a font one step smaller and tight margins.
 */
public class SmallButton extends JButton {
    public SmallButton() {
        this.putClientProperty("FlatLaf.style", "font: -1;" + "margin: 2,4,2,4;");
    }
}
