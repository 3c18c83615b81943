/*
 * Draws a label with a solid rounded background in a fixed colour behind its text. The shape is
 * painted first and the normal label painting runs after it.
 */
package org.ng.exocharts.desktop.ui.account;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;

class ColorBadgeLabel extends JLabel {
    final Color color;
    ColorBadgeLabel(String text, Color color){
        super(text);
        this.color = color;

    }
    @Override
    protected void paintComponent(Graphics g){
        // Paints on a copy of the Graphics, so the antialiasing hint and colour set here do not
        // carry into the text painting that follows.
        Graphics2D graphics = (Graphics2D) g.create();
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        graphics.setColor(color);
        // The arc size equals the height, so the ends form full semicircles. A 60×20 label becomes
        // a pill with 10-pixel radius ends.
        graphics.fillRoundRect(0, 0, getWidth(), getHeight(), getHeight(), getHeight());
        graphics.dispose();
        // Runs last so the text is drawn over the filled shape.
        super.paintComponent(g);
    }
}
