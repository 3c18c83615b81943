/*
 * Swing icon that paints its image at 80% opacity and at its native pixel size, ignoring any scale
 * in the target Graphics.
 */
package org.ng.exocharts.desktop.alerts;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

public class FadedIcon extends ImageIcon {
        public FadedIcon(BufferedImage image) {
                super(image);
        }

        @Override
        public synchronized void paintIcon(Component c, Graphics g, int x, int y) {
                float alpha = 0.8f;
                // Works on a copy so the composite and transform changes don't reach the caller,
                // and disposes it in the finally block.
                Graphics2D g2 = (Graphics2D) g.create();
                try {
                        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
                        AffineTransform xf = g2.getTransform();
                        // The position is scaled into device pixels and truncated, e.g. x 3 at
                        // scale 1.5 gives 4; the transform below keeps only that translation, so
                        // the image is not resized.
                        int imgWidth = (int)(x * xf.getScaleX());
                        int imgHeight = (int)(y * xf.getScaleY());
                        g2.setTransform(new AffineTransform(1, 0, 0, 1, xf.getTranslateX() + imgWidth, xf.getTranslateY() + imgHeight));
                        super.paintIcon(c, g2, 0, 0);
                } finally {
                        g2.dispose();
                }
        }
}
