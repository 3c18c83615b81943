package app.ui.spec;

/**
 * How a tracked overlay component is sized; NONE takes its preferred size.
 */
public enum SizeMode {
    NONE
}
