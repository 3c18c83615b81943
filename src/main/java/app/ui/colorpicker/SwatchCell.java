/*
 * Holds one swatch's colour, list index and bounds and paints it; hover and selection are read
 * from the panel's hoverIndex and selectedIndex at paint time, so changing those and repainting is
 * enough.
 */
package app.ui.colorpicker;

import com.formdev.flatlaf.util.UIScale;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.RoundRectangle2D;

import javax.swing.UIManager;

/**
 * One colour cell of a {@link SwatchPanel}, as laid out in the last paint.
 */
class SwatchCell {
    private final SwatchPanel panel;
    private final Color color;
    private final int index;
    private final Rectangle bounds;

    SwatchCell(SwatchPanel panel, Color color, int index, int x, int y, int width, int height) {
        this.panel = panel;
        this.color = color;
        this.index = index;
        this.bounds = new Rectangle(x, y, width, height);
    }

    Color getColor() {
        return color;
    }

    int getIndex() {
        return index;
    }

    Rectangle getBounds() {
        return bounds;
    }

    boolean isHovered() {
        return panel.hoverIndex == index;
    }

    boolean isSelected() {
        return panel.selectedIndex == index;
    }

    /** Fills the cell; a hovered or selected cell gets a ring at the layout's highlight margin. */
    void paint(Graphics g) {
        // Paints on a copy of the Graphics so the antialiasing, stroke and colour set here don't
        // carry over to the caller; the copy is disposed at the end.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        float arc = UIScale.scale(4f);
        g2.setColor(color);
        g2.fill(new RoundRectangle2D.Float(bounds.x, bounds.y, bounds.width, bounds.height, arc, arc));
        if (isHovered() || isSelected()) {
            // Half the scaled highlight margin puts the ring outside the cell: with margin 4 at
            // scale 1, m is 2 and an 18 by 18 cell at 0,0 gets a ring at -2,-2 sized 22 by 22.
            float m = UIScale.scale(panel.getSwatchLayout().getHighlightMargin()) / 2f;
            g2.setStroke(new BasicStroke(UIScale.scale(2f)));
            // Selection wins over hover when both hold.
            g2.setColor(isSelected() ? UIManager.getColor("Component.focusColor") : UIManager.getColor("Component.borderColor"));
            g2.draw(new RoundRectangle2D.Float(bounds.x - m, bounds.y - m, bounds.width + 2 * m, bounds.height + 2 * m, arc + m, arc + m));
        }
        g2.dispose();
    }
}
