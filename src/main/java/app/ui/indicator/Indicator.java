package app.ui.indicator;

import app.ui.indicator.model.Location;

import javax.swing.JPanel;

/**
 * A panel shown over a window and stacked with the others at its location by
 * SelectionIndicatorAnimator.
 */
public abstract class Indicator extends JPanel {

    /** Its look: theme (frame and location) and body. */
    public abstract IndicatorContext getSpec();

    /** Its place: layout of its stack. */
    public abstract IndicatorContext getConfig();

    /** Corner it is aligned to. */
    public abstract Location getPlacement();

    /** Left out of the stack while true. */
    public abstract boolean isHidden();

    /** Progress of its entrance, from 0 to 1. */
    public abstract float getProgress();

    public abstract boolean isAtLocation(Location location);
}
