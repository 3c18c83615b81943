/*
 * Panel whose MigLayout has no insets or gaps and lets its children fill it. On each paint it
 * reads the horizontal scale of the graphics transform, for example 2.0 on a display scaled to 200
 * percent, and passes that value to applyScale, whose body here is empty.
 */
package org.ng.exocharts.desktop.menu;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class ScalablePanel extends JPanel {

    public ScalablePanel() {
        super(new MigLayout("insets 0, gap 0, fill"));
    }

    public void applyScale(double scale, boolean onlyFont) {
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        Graphics2D g2 = (Graphics2D) g;
        final AffineTransform af = g2.getTransform();
        final double pixelScale = af.getScaleX();
        // super.paint has already run paintComponent, which called applyScale itself, so each full
        // repaint calls applyScale twice.
        applyScale(pixelScale, false);
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        final AffineTransform af = g2.getTransform();
        final double pixelScale = af.getScaleX();
        super.paintComponent(g);
        applyScale(pixelScale, false);
    }
}
