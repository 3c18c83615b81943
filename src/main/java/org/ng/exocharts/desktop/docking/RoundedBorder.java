/*
 * Draws a border in a color looked up from UIManager by key, with separate thicknesses for each
 * side and optional extra inner margins that count only toward the insets. When useAltColor is
 * true, the alternate key's color is used. Painting runs through FlatLaf's
 * HiDPIUtils.paintAtScale1x, either as one rounded-rectangle stroke when arcRadius is positive, or
 * as up to four filled side strips when it is zero. If the painted flag is set and an alternate
 * key is given, the first paint attaches a HoverListener to the component being painted.
 */
package org.ng.exocharts.desktop.docking;

import com.formdev.flatlaf.util.HiDPIUtils;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;

public class RoundedBorder extends AbstractBorder {
    private final String colorKey;
    private final String altColorKey;
    private final int topWidth, leftWidth, bottomWidth, rightWidth;
    private final int marginTop, marginLeft, marginBottom, marginRight;
    private final int arcRadius; // 0 = square, >0 = rounded corners
    /**
     * Read on every paint; when true but altColorKey is null, the border falls back to colorKey,
     * so a border built without an alternate key never changes color.
     */
    boolean useAltColor = false;
    /**
     * Only the constructor assigns this; it decides whether paintBorder installs the mouse
     * listener, and painting never changes it.
     */
    private boolean painted = false;
    /**
     * Remembers the first component given to installMouseListener; once set, later calls return
     * early, so a border shared by several components listens on only the first.
     */
    private Component mountedComponent;

    /**
     * The shorter constructors pass a null alternate key, zero margins, zero arc radius and
     * painted false, so they give square edges and never install a listener.
     */
    public RoundedBorder(int topWidth, int leftWidth, int bottomWidth, int rightWidth,
                         String colorKey) {
        this(topWidth, leftWidth, bottomWidth, rightWidth, colorKey, null, 0, 0, 0, 0, 0, false);
    }

    public RoundedBorder(int topWidth, int leftWidth, int bottomWidth, int rightWidth,
                         String colorKey, String altColorKey) {
        this(topWidth, leftWidth, bottomWidth, rightWidth,
                colorKey, altColorKey, 0, 0, 0, 0, 0, false);
    }

    public RoundedBorder(int topWidth, int leftWidth, int bottomWidth, int rightWidth,
                         String colorKey,
                         int marginTop, int marginLeft, int marginBottom, int marginRight) {
        this(topWidth, leftWidth, bottomWidth, rightWidth,
                colorKey, null, marginTop, marginLeft, marginBottom, marginRight, 0, false);
    }

    public RoundedBorder(int topWidth, int leftWidth, int bottomWidth, int rightWidth,
                         String colorKey, String altColorKey,
                         int marginTop, int marginLeft, int marginBottom, int marginRight) {
        this(topWidth, leftWidth, bottomWidth, rightWidth,
                colorKey, altColorKey, marginTop, marginLeft, marginBottom, marginRight, 0, false);
    }

    /**
     * Main constructor.
     *
     * @param topWidth     border thickness on top
     * @param leftWidth    border thickness on left
     * @param bottomWidth  border thickness on bottom
     * @param rightWidth   border thickness on right
     * @param colorKey     UIManager color key
     * @param altColorKey  UIManager color key used while the alternate color is active
     * @param marginTop    margin from component edge on top
     * @param marginLeft   margin from component edge on left
     * @param marginBottom margin from component edge on bottom
     * @param marginRight  margin from component edge on right
     * @param arcRadius    corner radius in pixels (0 for square edges, >0 for rounded)
     * @param painted      whether to install the hover listener on the first paint
     */
    public RoundedBorder(int topWidth, int leftWidth, int bottomWidth, int rightWidth,
                         String colorKey, String altColorKey,
                         int marginTop, int marginLeft, int marginBottom, int marginRight,
                         int arcRadius, boolean painted) {
        this.topWidth = topWidth;
        this.leftWidth = leftWidth;
        this.bottomWidth = bottomWidth;
        this.rightWidth = rightWidth;
        this.colorKey = colorKey;
        this.altColorKey = altColorKey;
        this.marginTop = marginTop;
        this.marginLeft = marginLeft;
        this.marginBottom = marginBottom;
        this.marginRight = marginRight;
        this.arcRadius = arcRadius;
        this.painted = painted;
    }

    public void installMouseListener(Component c) {
        // Guard that makes installation happen at most once per border instance, whether it is
        // called directly or from paintBorder.
        if (mountedComponent != null)
            return;
        mountedComponent = c;
        c.addMouseListener(new HoverListener(this, c));
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
        // Lazy installation needs all three conditions; without an alternate key a hover listener
        // could not change the color, so none is added.
        if (painted && altColorKey != null && mountedComponent == null) {
            installMouseListener(c);
        }
        // Inside the callback the graphics run at device-pixel scale. The side widths are used as
        // given, while the arc radius is multiplied by the reported scale.
        HiDPIUtils.paintAtScale1x((Graphics2D) g, x, y, w, h, (g2, x2, y2, w2, h2, scale) -> {
            String key = useAltColor ? (altColorKey != null ? altColorKey : colorKey)
                    : colorKey;
            g2.setColor(UIManager.getColor(key));
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);


            // The cast truncates: for example, arcRadius 8 at scale 1.25 gives 10, and at scale
            // 1.5 gives 12.
            int scaledArc = (int) (arcRadius * scale);

            // In rounded mode only the thickest side matters, and every side is stroked at that
            // width. The individual widths are honored only in square mode.
            int maxStroke = Math.max(topWidth, Math.max(leftWidth, Math.max(bottomWidth, rightWidth)));
            if (arcRadius > 0) {
                g2.setStroke(new BasicStroke(maxStroke));
                // A BasicStroke is centered on its path, so the rectangle is inset by half the
                // stroke and shrunk by the full stroke to keep the line inside the bounds. For
                // example, stroke 2 gives inset 1 and width w2 - 2.
                int inset = maxStroke / 2;
                g2.drawRoundRect(x2 + inset, y2 + inset,
                        w2 - maxStroke, h2 - maxStroke,
                        scaledArc, scaledArc);
            } else {
                // Each side is a solid strip along the outer edge; where two sides meet, the
                // corner is filled twice with the same color. Margins are not applied here, so
                // they only add empty space inside the line.
                if (topWidth > 0) g2.fillRect(x2, y2, w2, topWidth);
                if (leftWidth > 0) g2.fillRect(x2, y2, leftWidth, h2);
                if (bottomWidth > 0) g2.fillRect(x2, y2 + h2 - bottomWidth, w2, bottomWidth);
                if (rightWidth > 0) g2.fillRect(x2 + w2 - rightWidth, y2, rightWidth, h2);
            }
        });
    }

    @Override
    public Insets getBorderInsets(Component c) {
        // Each inset is the side's width plus its margin; for example, top width 1 with top margin
        // 4 reserves 5 pixels.
        return new Insets(
                topWidth + marginTop,
                leftWidth + marginLeft,
                bottomWidth + marginBottom,
                rightWidth + marginRight
        );
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
        // Same values as the one-argument overload, but written into the caller's Insets object,
        // which is returned.
        insets.set(
                topWidth + marginTop,
                leftWidth + marginLeft,
                bottomWidth + marginBottom,
                rightWidth + marginRight
        );
        return insets;
    }
}
