package org.ng.exocharts.desktop.ui.core;

import io.github.andrewauclair.moderndocking.api.DockingAPI;
import io.github.andrewauclair.moderndocking.event.DockingEvent;
import io.github.andrewauclair.moderndocking.event.DockingListener;
import io.github.andrewauclair.moderndocking.floating.Floating;
import io.github.andrewauclair.moderndocking.internal.DockableWrapper;
import io.github.andrewauclair.moderndocking.internal.DockingInternal;
import io.github.andrewauclair.moderndocking.internal.InternalRootDockingPanel;

import java.awt.Window;

import javax.swing.SwingUtilities;

/**
 * Watches the station for the window a dockable (the wrapper's) was moved into, and closes that
 * window once no dockable is left in it, as the library does for its own floating windows.
 */
public class StationWrapperListener implements DockingListener {
    private final DockingAPI station;
    private final DockableWrapper wrapper;
    private final Window window;

    public StationWrapperListener(DockingAPI station, DockableWrapper wrapper, Window window) {
        this.station = station;
        this.wrapper = wrapper;
        this.window = window;
    }

    @Override
    public void dockingChange(DockingEvent e) {
        // Checked after the change has finished, so a dockable moved within the window does not
        // close it.
        SwingUtilities.invokeLater(() -> {
            InternalRootDockingPanel root = DockingInternal.get(station).getRootPanels().get(window);
            // No root: the window was closed some other way, so there is nothing left to watch.
            if (root == null) {
                station.removeDockingListener(this);
                return;
            }
            // While a drag is going on the dockable may still be dropped back into this window,
            // and a window its first dockable still belongs to is kept.
            if (Floating.isFloating() || !root.isEmpty() || wrapper.getWindow() == window) {
                return;
            }
            station.removeDockingListener(this);
            window.dispose();
        });
    }
}
