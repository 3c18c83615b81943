package app.ui.layout;

import app.ui.model.Alignment;
import app.ui.view.SizeSpec;

import com.formdev.flatlaf.ui.FlatUIUtils;
import com.formdev.flatlaf.util.UIScale;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Places a component in a container from its alignment.
 */
public final class LayoutCalculator {

    private LayoutCalculator() {
    }

    /**
     * Bounds of the component in the container (or in the area of relativeTo, when given): its
     * preferred size times scale, plus extra (room around it, may be null), placed by the
     * alignment and, with keepInside, kept inside the usable area.
     */
    public static Rectangle calculateBounds(Container container, Component relativeTo, Component component, float scale,
                                            Alignment alignment, Dimension extra, boolean keepInside) {
        Dimension preferred = component.getPreferredSize();
        Dimension size = new Dimension(Math.round(preferred.width * scale), Math.round(preferred.height * scale));
        if (extra != null) {
            size.width += extra.width;
            size.height += extra.height;
        }
        Point location = location(container, relativeTo, alignment, size);
        if (keepInside) {
            Rectangle usable = usableArea(container, relativeTo, alignment);
            location.x = Math.max(usable.x, Math.min(location.x, usable.x + usable.width - size.width));
            location.y = Math.max(usable.y, Math.min(location.y, usable.y + usable.height - size.height));
        }
        return new Rectangle(location, size);
    }

    /** Bounds of the component at scale, placed by the alignment and kept inside the usable area. */
    public static Rectangle compute(Container container, Component relativeTo, Component component, float scale,
                                    Alignment alignment) {
        return calculateBounds(container, relativeTo, component, scale, alignment, null, true);
    }

    /** Top-left corner of a component of the given size plus extra (may be null), as calculateBounds places it. */
    public static Point computeLocation(Container container, Component relativeTo, Alignment alignment, Dimension size,
                                        Dimension extra) {
        Dimension whole = new Dimension(size);
        if (extra != null) {
            whole.width += extra.width;
            whole.height += extra.height;
        }
        return location(container, relativeTo, alignment, whole);
    }

    /**
     * Top-left corner of a component of the given size. A Float places the component's centre at
     * that fraction of the usable area and stays inside it; any other Number is a scaled distance
     * from the padded edge.
     */
    private static Point location(Container container, Component relativeTo, Alignment alignment, Dimension size) {
        Rectangle usable = usableArea(container, relativeTo, alignment);
        SizeSpec spec = alignment.getSpec();
        int x = usable.x + offset(spec.getWidth(), usable.width, size.width);
        int y = usable.y + offset(spec.getHeight(), usable.height, size.height);
        return new Point(x, y);
    }

    private static int offset(Number value, int usable, int size) {
        if (!(value instanceof Float))
            return UIScale.scale(value.intValue());
        // Example: 1f in 400 px for a 100 px component puts the centre at 400, kept inside at 300.
        int centred = Math.round(value.floatValue() * usable - size / 2f);
        return Math.max(0, Math.min(centred, usable - size));
    }

    /** The area less the scaled padding and the container's insets. */
    private static Rectangle usableArea(Container container, Component relativeTo, Alignment alignment) {
        Component area = relativeTo != null ? relativeTo : container;
        Insets padding = FlatUIUtils.addInsets(UIScale.scale(alignment.getPadding()), container.getInsets());
        Rectangle r = new Rectangle(padding.left, padding.top,
                area.getWidth() - padding.left - padding.right, area.getHeight() - padding.top - padding.bottom);
        if (relativeTo != null)
            r.translate(relativeTo.getX(), relativeTo.getY());
        return r;
    }
}
