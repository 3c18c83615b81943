package app.ui.overlay;

import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;

/**
 * For a tracked component inside a window: lays the items out again when an ancestor is moved or
 * resized.
 */
class TrackerBoundsListener implements HierarchyBoundsListener {
    private final ComponentTracker tracker;

    TrackerBoundsListener(ComponentTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void ancestorMoved(HierarchyEvent e) {
        tracker.requestLayout();
    }

    @Override
    public void ancestorResized(HierarchyEvent e) {
        tracker.requestLayout();
    }
}
