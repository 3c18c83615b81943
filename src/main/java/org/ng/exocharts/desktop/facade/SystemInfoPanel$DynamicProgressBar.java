package org.ng.exocharts.desktop.facade;

import com.formdev.flatlaf.util.ColorFunctions;
import com.formdev.flatlaf.util.UIScale;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.Objects;

import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Progress bar με στρογγυλεμένες γωνίες, τιμή 0-100.
 */
class SystemInfoPanel$DynamicProgressBar extends JPanel {
    private final SystemInfoPanel owner;
    private int value = 0;
    private Color fillColor;


    public SystemInfoPanel$DynamicProgressBar(final SystemInfoPanel panel) {
        super();
        this.owner = Objects.requireNonNull(panel);
        this.fillColor = owner.accentColor;
        setOpaque(false);
        // Height follows the UI scale factor: 14 px at 100%, 21 px at 150%.
        setPreferredSize(new Dimension(100, UIScale.scale(14)));
    }

    /**
     * Clamped to 0–100, so 150 becomes 100 and -5 becomes 0.
     */
    public void setValue(int val) { this.value = Math.max(0, Math.min(100, val)); repaint(); }
    public void setFillColor(Color c) { this.fillColor = c; repaint(); }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        final int[] guard = LogGobbler.getGuard();
        // Paints on a copy so the antialiasing hint and colours don't leak into the caller's
        // Graphics.
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        int w = getWidth();
        int h = getHeight();
        int arc = 4;

        // Φόντο
        Color bgColor = ColorFunctions.darken(UIManager.getColor("Panel.background"),0.05f);
        g2d.setColor(bgColor);
        g2d.fillRoundRect(0, 0, w, h, arc, arc);

        // Περίγραμμα
        g2d.setColor(UIManager.getColor("Component.borderColor"));
        // Width and height minus 1 keep the 1 px border inside the component bounds.
        g2d.drawRoundRect(0, 0, w - 1, h - 1, arc, arc);

        if (guard != null) {
            if (value > 0) {
                // Fill spans the inner width inside the border. With w=102 and value=50, fillW =
                // 100 × 0.5 = 50 px.
                int fillW = (int) ((w - 2) * (value / 100.0));
                if (guard == null) return;
                // Truncation can give 0 for small values. With w=50 and value=1, 48 × 0.01 = 0.48
                // truncates to 0, so nothing is drawn.
                if (fillW > 0) {
                    g2d.setColor(fillColor);
                    g2d.fillRoundRect(1, 1, fillW, h - 2, arc, arc);
                }
            }
            g2d.dispose();
        }
    }
}
