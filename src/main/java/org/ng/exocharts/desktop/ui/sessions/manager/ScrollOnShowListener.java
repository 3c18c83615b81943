/*
 * One-shot hierarchy listener that scrolls manager.sessionList to a stored row once a showing
 * change arrives, then removes itself.
 */
package org.ng.exocharts.desktop.ui.sessions.manager;

import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

class ScrollOnShowListener implements HierarchyListener {

    final int row;
    final SessionManagerState manager;

    ScrollOnShowListener(SessionManagerState manager, int row) {
        this.row = row;
        this.manager = manager;
    }

    @Override
    public void hierarchyChanged(HierarchyEvent e) {
        // When flagged, any showing change triggers the scroll. Otherwise the list must actually
        // be showing, since becoming hidden also sets SHOWING_CHANGED.
        if (SessionManagerState.isFlagged()) {
            if (!((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0L)) return;
            manager.sessionList.ensureIndexIsVisible(row);
            manager.sessionList.removeHierarchyListener(this);
        } else {
            if (!((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0L)) return;
            if (!manager.sessionList.isShowing()) return;
            manager.sessionList.ensureIndexIsVisible(row);
            manager.sessionList.removeHierarchyListener(this);
        }
    }
}
