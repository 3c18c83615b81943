/*
 * Styles a JButton through the FlatLaf style client property, using inactive-text foreground, a
 * smaller font and margins of 1 vertically and 4 horizontally.
 */
package org.ng.exocharts.desktop.ui.account;

import javax.swing.JButton;

/**
 * flat clean button
 */
public class MutedButton extends JButton {
    public MutedButton(){
        super();
        this.putClientProperty("FlatLaf.style",
                "" +
                        "foreground:$textInactiveText;" +
                        "font: -3;"+
                        "margin: 1,4,1,4;"
        );
    }
}
