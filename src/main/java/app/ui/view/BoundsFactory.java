package app.ui.view;

import java.awt.Component;
import java.awt.Dimension;

/**
 * Makes the bounds that show a tracked component over its owner.
 */
public class BoundsFactory {
    private static final BoundsFactory INSTANCE = new BoundsFactory();

    public static BoundsFactory getInstance() {
        return INSTANCE;
    }

    /** Bounds of the component over the owner, framed by the constraints (may be null), at x, y. */
    public ComponentBounds create(Component owner, Component component, Constraints constraints, int x, int y) {
        ComponentBounds bounds = new ComponentBounds(owner, component, constraints);
        Dimension size = component.getPreferredSize();
        bounds.setBounds(x, y, size.width, size.height);
        return bounds;
    }

    /** Bounds for a size mode other than NONE; no such mode is defined, so the bounds stay as they are. */
    public ComponentBounds wrap(ComponentBounds bounds) {
        return bounds;
    }
}
