package org.ng.exocharts.desktop.ui.docking.tabs.panels;

import javax.swing.JPanel;

/**
 * Holds the DockablePanels of the tabs docked in it. A change made while it is hidden is laid out
 * once it is shown again (ShownWatcher).
 */
public class ChartHost extends JPanel {
    /**
     * Set by a change made while the host was hidden, cleared by refresh.
     */
    volatile boolean refreshPending;

    public ChartHost() {
        addHierarchyListener(new ShownWatcher(this));
    }

    /**
     * Removes the DockablePanel holding the container.
     */
    public void remove(DockableContainer container) {
        remove(container.getParent());
        if (isShowing()) {
            refresh();
        } else {
            refreshPending = true;
        }
    }

    public void refresh() {
        refreshPending = false;
        revalidate();
        repaint();
    }
}
