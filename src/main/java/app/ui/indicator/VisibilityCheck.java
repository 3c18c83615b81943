package app.ui.indicator;

/**
 * AnimatedIcon keeps restarting its animation only while this returns true.
 */
public interface VisibilityCheck {

    boolean isVisible();
}
