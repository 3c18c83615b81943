package app.events;

import java.util.EventListener;

/**
 * Receives ModeEvent notifications; the new mode value comes from getMode().
 */
public interface ModeListener extends EventListener {

    /**
     * Called whenever the mode changes.
     *
     * @param e the {@code ModeEvent} representing the change
     */
    void modeChanged(ModeEvent e);
}
