package app.ui.model;

import app.ui.view.SizeSpec;

import java.awt.Insets;

/**
 * Position of a component in an area. The spec's width is the x and its height the y: a Float is a
 * fraction of the usable area (the area less the padding) that the component's centre sits at, kept
 * inside it; any other Number is an unscaled distance from the padded edge.
 */
public class Alignment {
    private final SizeSpec spec;
    private final Insets padding;

    public Alignment(SizeSpec spec, Insets padding) {
        this.spec = spec;
        this.padding = padding;
    }

    public SizeSpec getSpec() {
        return spec;
    }

    /** Unscaled distance from the area's edges. */
    public Insets getPadding() {
        return padding;
    }
}
