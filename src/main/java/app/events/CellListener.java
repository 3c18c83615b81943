package app.events;

import java.util.EventListener;

/**
 * Receives CellEvent notifications, each carrying the row and column of the changed cell.
 */
public interface CellListener extends EventListener {

    /**
     * Called whenever the cell changes.
     *
     * @param e the {@code CellEvent}
     */
    void cellChanged(CellEvent e);
}
