/*
 * Hierarchy listener that refreshes its ChartHost when the host becomes showing, but only if the
 * host has a refresh pending.
 */
package org.ng.exocharts.desktop.ui.docking.tabs.panels;

import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.util.Objects;

import javax.swing.SwingUtilities;

class ShownWatcher implements HierarchyListener {
    final ChartHost owner;

    ShownWatcher(ChartHost owner) {
        this.owner = Objects.requireNonNull(owner);
    }
    @Override
    public void hierarchyChanged(HierarchyEvent e) {
        // Only react when the owner has just become visible.
        boolean showingChanged = (e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0;
        if (!showingChanged || !owner.isShowing()) {
            return;
        }

        // Defers the check and the refresh to the event dispatch thread, after this hierarchy
        // event is done, so refreshPending is read at that later point.
        SwingUtilities.invokeLater(
                () -> {
                    if (owner.refreshPending) {
                        owner.refresh();
                    }
                });

    }

}
