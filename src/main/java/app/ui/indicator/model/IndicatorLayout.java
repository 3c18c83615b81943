package app.ui.indicator.model;

import app.ui.align.VerticalEdge;
import app.ui.model.Alignment;
import app.ui.view.SizeSpec;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.SwingConstants;

import lombok.Value;

/**
 * Where a stack of indicators sits: its corner (anchor), the distance from the window's edges
 * (margin, unscaled) and the gap between two indicators (spacing, unscaled).
 */
@Value
public class IndicatorLayout {
    Location anchor;
    Insets margin;
    int spacing;

    /**
     * Alignment of an indicator at the placement's corner of the component (the area LayoutCalculator
     * measures): fraction 0 puts it at the left or top edge, 1 at the right or bottom edge, the
     * margin away.
     */
    public Alignment align(Component component, Location placement) {
        float x = placement.getHorizontal() == SwingConstants.RIGHT ? 1f : 0f;
        float y = placement.getVertical() == VerticalEdge.TOP ? 0f : 1f;
        return new Alignment(new SizeSpec(x, y), margin);
    }

    /** Indicators slide in from the side of the window they sit at. */
    public XDir getSlideDirection() {
        return anchor.getHorizontal() == SwingConstants.RIGHT ? XDir.RIGHT : XDir.LEFT;
    }
}
