package org.ng.exocharts.desktop.a_dto.menu.menu;

import com.formdev.flatlaf.util.UIScale;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;

/**
 * Branches leave the trunk in a rounded corner instead of a right angle.
 */
public class DrawerCurvedLineStyle extends AbstractDrawerLineStyleRenderer {

    /**
     * Corner radius before scaling; shorter branches or gaps shrink it to fit.
     */
    private static final int ROUND = 8;

    @Override
    public void draw(Graphics2D g2, int x, int top, int[] ys, int endX) {
        if (ys.length == 0) {
            return;
        }
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
        int direction = endX < x ? -1 : 1;
        int width = Math.abs(endX - x);

        Path2D.Float path = new Path2D.Float();
        int trunkEnd = top;
        for (int y : ys) {
            int round = Math.min(UIScale.scale(ROUND), Math.min(width, y - top));
            path.moveTo(x, y - round);
            path.quadTo(x, y, x + direction * round, y);
            path.lineTo(endX, y);
            trunkEnd = y - round;
        }
        // The trunk stops where the last corner starts.
        path.moveTo(x, top);
        path.lineTo(x, trunkEnd);
        g2.draw(path);
    }
}
