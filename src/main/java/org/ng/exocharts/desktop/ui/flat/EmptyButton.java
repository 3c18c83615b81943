/*
 * A borderless arrow button for ThinScrollBarUI whose paint draws nothing, so the scroll bar shows
 * no visible arrows.
 */
package org.ng.exocharts.desktop.ui.flat;

import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JButton;

class EmptyButton extends JButton {

    public EmptyButton(ThinScrollBarUI ui) {
        super();
        scrollBarUI = ui;
        setBorder(BorderFactory.createEmptyBorder());
    }

    public void paint(Graphics g) {}


    final ThinScrollBarUI scrollBarUI;
}
