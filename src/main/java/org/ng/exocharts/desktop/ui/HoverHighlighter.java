/*
 * Mouse listener that fills in a FlatButton's background only while the pointer is over it.
 */
package org.ng.exocharts.desktop.ui;

import com.formdev.flatlaf.extras.components.FlatButton;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HoverHighlighter extends MouseAdapter {

    final FlatButton button;

    /**
     * The tabStrip argument is not kept.
     */
    HoverHighlighter(TabStrip tabStrip, FlatButton button) {
        super();
        this.button = button;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        button.setContentAreaFilled(true);
        // Both flags are needed, because content-area fill alone does not paint the background
        // unless the button is opaque.
        button.setOpaque(true);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        button.setContentAreaFilled(false);
        button.setOpaque(false);
    }
}
