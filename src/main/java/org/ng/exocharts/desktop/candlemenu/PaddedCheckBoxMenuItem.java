/*
 * Check box menu item whose preferred size is widened while keeping Swing's computed height, so
 * its label gets more room in the menu.
 */
package org.ng.exocharts.desktop.candlemenu;

import java.awt.Dimension;

import javax.swing.JCheckBoxMenuItem;

class PaddedCheckBoxMenuItem extends JCheckBoxMenuItem {
    PaddedCheckBoxMenuItem(String label, boolean selected) {
        super(label, selected);
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension original = super.getPreferredSize();
        // Add 32 pixels of extra width
        return new Dimension(original.width + 32, original.height);
    }
}
