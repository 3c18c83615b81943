package org.ng.exocharts.desktop.ui;

import java.awt.FlowLayout;

import javax.swing.JPanel;

/**
 * Row of flat tab buttons; each button gets a {@link HoverHighlighter} so it is filled only while
 * the mouse is over it.
 */
public class TabStrip extends JPanel {

    public TabStrip() {
        super(new FlowLayout(FlowLayout.LEADING, 0, 0));
    }
}
