package app.ui.overlay;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * For a tracked window: lays the items out again when it is resized or moved, and shows or hides
 * them with it.
 */
class TrackerComponentListener extends ComponentAdapter {
    private final ComponentTracker tracker;

    TrackerComponentListener(ComponentTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        tracker.requestLayout();
    }

    @Override
    public void componentMoved(ComponentEvent e) {
        tracker.requestLayout();
    }

    @Override
    public void componentShown(ComponentEvent e) {
        tracker.propagateVisibility(true);
    }

    @Override
    public void componentHidden(ComponentEvent e) {
        tracker.propagateVisibility(false);
    }
}
