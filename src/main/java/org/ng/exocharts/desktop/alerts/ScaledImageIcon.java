/*
 * Swing icon whose logical size is a quarter of its source image and which, when painted, draws a
 * copy resampled to the exact device-pixel size for the current Graphics scale. The resampled copy
 * is cached for one scale, so repeated paints at that scale reuse it and a new scale rebuilds it.
 * paintIcon removes the scale from the transform and places the prebuilt image in device pixels at
 * 73% opacity.
 */
package org.ng.exocharts.desktop.alerts;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

public class ScaledImageIcon extends ImageIcon {
        private final BufferedImage source;
        private BufferedImage cachedImage;
        private double cachedScale;

        public ScaledImageIcon(BufferedImage source) {
                this.source = source;
        }

        @Override
        public int getIconWidth() {
                // A 128-pixel-wide source reports 32; integer division drops any remainder.
                return source.getWidth() / 4;
        }

        @Override
        public int getIconHeight() {
                return source.getHeight() / 4;
        }

        /**
         * Returns the cached image when the requested scale is exactly the cached one; any other
         * value rebuilds and replaces the single cached entry.
         */
        private BufferedImage scaledImage(double targetScale) {
                if (cachedImage == null || cachedScale != targetScale) {
                        int targetW = (int) Math.round(getIconWidth() * targetScale);
                        int targetH = (int) Math.round(getIconHeight() * targetScale);

                        // Progressive downscaling: step by 2x until within 2x of target
                        BufferedImage current = source;
                        int srcW = source.getWidth();
                        int srcH = source.getHeight();

                        // Halves while both halved sides still reach the target. For a 128x128
                        // source (icon size 32) at scale 1.5 the target is 48: one pass gives
                        // 64x64, and the next would give 32, which is under 48, so the bicubic
                        // step goes from 64 to 48. At scale 1 the loop stops exactly at 32 and the
                        // final draw keeps the size.
                        while (srcW / 2 >= targetW && srcH / 2 >= targetH) {
                                // Each pass draws into a new ARGB image so transparency survives
                                // the halving.
                                BufferedImage half = new BufferedImage(srcW / 2, srcH / 2, BufferedImage.TYPE_INT_ARGB);
                                Graphics2D g = half.createGraphics();
                                g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                                g.drawImage(current, 0, 0, srcW / 2, srcH / 2, null);
                                g.dispose();
                                current = half;
                                srcW /= 2;
                                srcH /= 2;
                        }

                        BufferedImage scaled = new BufferedImage(targetW, targetH, BufferedImage.TYPE_INT_ARGB);
                        Graphics2D g = scaled.createGraphics();
                        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
                        g.drawImage(current, 0, 0, targetW, targetH, null);
                        g.dispose();
                        cachedImage = scaled;
                        cachedScale = targetScale;
                }
                return cachedImage;
        }

        @Override
        public synchronized void paintIcon(Component c, java.awt.Graphics g, int x, int y) {
                Graphics2D g2 = (Graphics2D) g.create();
                try {
                        AffineTransform xf = g2.getTransform();
                        // Only the X scale is read; it sets both target dimensions and is the
                        // cache key.
                        double currentScale = xf.getScaleX();

                        BufferedImage toDraw = scaledImage(currentScale);
                        // An identity transform makes the cached image draw pixel for pixel
                        // instead of being scaled again.
                        g2.setTransform(new AffineTransform());

                        // Calculate position directly to minimize error
                        double idealX = x * currentScale + xf.getTranslateX();
                        double idealY = y * currentScale + xf.getTranslateY();

                        // Round only at final placement
                        int drawX = (int) Math.round(idealX);
                        int drawY = (int) Math.round(idealY);

                        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.73f));
                        g2.drawImage(toDraw, drawX, drawY, null);
                } finally {
                        g2.dispose();
                }
        }
}
