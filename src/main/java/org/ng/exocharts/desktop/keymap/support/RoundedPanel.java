/*
 * Paints the panel as an antialiased rounded rectangle, filled and outlined with the PanelColors
 * values, and then lets JPanel paint the children on top. The panel is non-opaque, so the area
 * outside the curved corners shows whatever lies behind it.
 */
package org.ng.exocharts.desktop.keymap.support;

import com.formdev.flatlaf.util.UIScale;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.RenderingHints;

import javax.swing.JPanel;

final class RoundedPanel extends JPanel {

    private final PanelColors colors;

    RoundedPanel(LayoutManager layout, PanelColors colors) {
        super(layout);
        this.colors = colors;
        setOpaque(false);
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Draws on a copy so the antialias hint and colors do not carry into the Graphics that
        // super.paintComponent uses.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        int w = getWidth();
        int h = getHeight();
        int r = UIScale.scale(14);

        g2.setColor(colors.fillColor);
        // Width and height minus one keep the outline inside the bounds: a 200 by 100 panel draws
        // x from 0 to 199. The corner arc is 14 scaled, so 28 at 200% UI scale.
        g2.fillRoundRect(0, 0, w - 1, h - 1, r, r);
        g2.setColor(colors.borderColor);
        g2.drawRoundRect(0, 0, w - 1, h - 1, r, r);
        g2.dispose();

        super.paintComponent(g);
    }
}
