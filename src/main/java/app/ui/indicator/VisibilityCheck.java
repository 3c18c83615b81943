package app.ui.indicator;

/**
 * AnimatedIcon keeps restarting its animation only while this returns false.
 */
public interface VisibilityCheck {

    boolean isVisible();
}
