/*
 * Holds a width and height whose Java type picks how each one becomes pixels: a Float is a
 * fraction of a reference size, and any other Number is a fixed size scaled by FlatLaf's UI scale.
 * Fields are final; the copy constructor shares the same Number objects.
 */
package app.ui.view;

import com.formdev.flatlaf.util.UIScale;

import java.awt.Dimension;

public class SizeSpec {

    private final Number width;
    private final Number height;

    public Number getWidth() {
        return width;
    }

    public Number getHeight() {
        return height;
    }

    public SizeSpec(Number width, Number height) {
        this.width = width;
        this.height = height;
    }

    public SizeSpec(SizeSpec start) {
        this.width = start.width;
        this.height = start.height;
    }

    public Dimension resolveSizeInParent(Dimension parentSize, Dimension refSize) {
        // Example: -1 gives parentSize.width, 0.25f with refSize.width 400 gives 100, and Integer
        // 120 gives UIScale.scale(120), which is 120 at scale 1.0; the int cast truncates.
        float w = width.floatValue() <= -1
                ? parentSize.width
                : width instanceof Float
                ? refSize.width * this.width.floatValue()
                : UIScale.scale(width.floatValue());
        float h = height.floatValue() <= -1
                ? parentSize.height
                : height instanceof Float
                ? refSize.height * this.height.floatValue()
                : UIScale.scale(height.floatValue());
        return new Dimension((int) w, (int) h);
    }

    public Dimension resolveSize(Dimension parentSize) {
        // With no fill case here, a Float takes its fraction of parentSize itself: 0.5f of 800
        // gives 400.
        float w = width instanceof Float
                ? parentSize.width * this.width.floatValue()
                : UIScale.scale(width.floatValue());
        float h = height instanceof Float
                ? parentSize.height * this.height.floatValue()
                : UIScale.scale(height.floatValue());
        return new Dimension((int) w, (int) h);
    }

    public boolean isWidthRelative() {
        // True for a Float, the fraction that resolveSize takes of the parent size.
        return width instanceof Float;
    }

    public boolean isHeightRelative() {
        return height instanceof Float;
    }
}
