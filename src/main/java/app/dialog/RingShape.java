package app.dialog;

import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;

/**
 * Convenience class that creates a ring shape, e.g. for use as a clip.
 */
public class RingShape {

    /**
     * Creates a ring: a circle of the given diameter inset by {@code hBorder},
     * with an inner circle removed whose size depends on {@code widthFactor}.
     */
    public static Shape createRingShape(float diameter, float widthFactor, float hBorder) {
        Area e = new Area(new Ellipse2D.Float(hBorder, hBorder, diameter - hBorder * 2, diameter - hBorder * 2));
        // The band is r minus twice hBorder wide: diameter 100, widthFactor 0.3 and hBorder 5 give
        // an outer circle from 5 to 95 and an inner one from 10 to 90.
        float r = diameter / 2f * widthFactor;
        float d = diameter - r * 2 + hBorder * 2;

        Area inner = new Area(new Ellipse2D.Float(r - hBorder, r - hBorder, d, d));
        e.subtract(inner);

        return e;
    }
}
