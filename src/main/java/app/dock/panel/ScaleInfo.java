/*
 * Adds a scale factor and a fixed LayoutMode to an Alignment placement; the factor sits in a
 * mutable holder.
 */
package app.dock.panel;

import app.dock.mode.LayoutMode;
import app.ui.model.Alignment;
import app.ui.view.SizeSpec;

import org.apache.commons.lang3.mutable.MutableFloat;

import java.awt.Insets;

/**
 * Placement of a dock panel with its scale factor and layout mode.
 */
public class ScaleInfo extends Alignment {
    private final MutableFloat factor;
    private final LayoutMode mode;

    public ScaleInfo(SizeSpec spec, Insets padding, float factor, LayoutMode mode) {
        super(spec, padding);
        this.factor = new MutableFloat(factor);
        this.mode = mode;
    }

    /**
     * Returns the holder itself, so callers can change the factor in place.
     */
    public MutableFloat getFactor() {
        return factor;
    }

    public LayoutMode getMode() {
        return mode;
    }
}
