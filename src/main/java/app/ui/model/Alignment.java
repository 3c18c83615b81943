package app.ui.model;

import app.ui.spec.Relativity;
import app.ui.view.SizeSpec;

import java.awt.Insets;

/**
 * Position of a component in an area. The spec's width is the x and its height the y: a Float is a
 * fraction of the usable area (the area less the padding) that the component's centre sits at, kept
 * inside it; any other Number is an unscaled distance from the padded edge. A relative alignment
 * places the component in a given component's area (window mode) rather than the whole container.
 */
public class Alignment {
    private SizeSpec spec;
    private final Insets padding;
    private final Relativity relativity;
    private final boolean onTop;

    public Alignment(SizeSpec spec, Insets padding) {
        this(spec, padding, null, false);
    }

    /** relativity is null for an alignment in the whole container; onTop puts it over the others. */
    public Alignment(SizeSpec spec, Insets padding, Relativity relativity, boolean onTop) {
        this.spec = spec;
        this.padding = padding;
        this.relativity = relativity;
        this.onTop = onTop;
    }

    /** Moves the component: x and y as in the spec (a Float is a fraction). */
    public void setPosition(Number x, Number y) {
        spec = new SizeSpec(x, y);
    }

    public boolean isRelative() {
        return relativity != null;
    }

    public Relativity getRelativity() {
        return relativity;
    }

    /** Placed in a component's area (a window) instead of the container. */
    public boolean isWindowMode() {
        return isRelative();
    }

    public boolean isOnTop() {
        return onTop;
    }

    public SizeSpec getSpec() {
        return spec;
    }

    /** Unscaled distance from the area's edges. */
    public Insets getPadding() {
        return padding;
    }
}
