package app.dialog.model;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shared picker settings.
 */
public class Model {
    /** Set to keep a picker dialog open when it loses focus. */
    public static final AtomicBoolean keepOpen = new AtomicBoolean(false);
}
