package app.ui.overlay;

/**
 * Told by the overlay's host when its entries must be painted again.
 */
public interface OverlayListener {
    void repaintAll();
}
