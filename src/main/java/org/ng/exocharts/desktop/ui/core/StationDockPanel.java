package org.ng.exocharts.desktop.ui.core;

import io.github.andrewauclair.moderndocking.api.DockingAPI;
import io.github.andrewauclair.moderndocking.api.RootDockingPanelAPI;

import java.awt.Window;

/**
 * The docking root of a sibling window: it registers itself with the station for its window, so
 * dockables can be docked into that window.
 */
public class StationDockPanel extends RootDockingPanelAPI {
    private final DockingAPI station;
    private StationWrapperListener wrapperListener;

    public StationDockPanel(DockingAPI station, Window window) {
        super(station, window);
        this.station = station;
    }

    /**
     * Puts the listener in place of the one set before; it closes the window once its last
     * dockable has left.
     */
    public void setWrapperListener(StationWrapperListener wrapperListener) {
        if (this.wrapperListener != null) {
            station.removeDockingListener(this.wrapperListener);
        }
        this.wrapperListener = wrapperListener;
        station.addDockingListener(wrapperListener);
    }
}
