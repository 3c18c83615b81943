/*
 * Hosts dockables from a DockingAPI station in a separate top-level window built on ThemeOwner,
 * with a StationDockPanel filling its content area. One constructor opens an empty window at a
 * given place and size. The others take a dockable, size the window to the dockable's current
 * display panel, undock it from where it sits, point its wrapper at this window, dock it here and
 * show the window. A doubly deferred pass then moves and resizes the window so the dockable's
 * panel lands on the requested point at the requested size.
 */
package org.ng.exocharts.desktop.docking;

import io.github.andrewauclair.moderndocking.Dockable;
import io.github.andrewauclair.moderndocking.DockingRegion;
import io.github.andrewauclair.moderndocking.api.DockingAPI;
import io.github.andrewauclair.moderndocking.app.Docking;
import io.github.andrewauclair.moderndocking.internal.DisplayPanel;
import io.github.andrewauclair.moderndocking.internal.DockableWrapper;
import io.github.andrewauclair.moderndocking.internal.DockingInternal;
import io.github.andrewauclair.moderndocking.layouts.DockingLayoutNode;

import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.SwingUtilities;

import org.ng.exocharts.desktop.ui.core.StationDockPanel;
import org.ng.exocharts.desktop.ui.core.StationWrapperListener;
import org.ng.exocharts.desktop.benchmark2.DockLayout;
import org.ng.exocharts.desktop.ui.floating.DockListener;
import org.ng.exocharts.desktop.ui.floating.DockMenuBar;
import org.ng.exocharts.desktop.ui.floating.DockSizer;
import org.ng.exocharts.desktop.docking.layout.DockingContainerNode;
import org.ng.exocharts.desktop.docking.layout.TabEntry;
import org.ng.exocharts.desktop.docking.layout.TabStackNode;

public class FloatingDockWindow extends ThemeOwner {
    private final DockingAPI station;
    private DockMenuBar menuBar = null;
    private final DockSizer sizer = new DockSizer();
    private DockListener listener;
    /**
     * Opens an empty floating window at the given screen point and size and shows it at once;
     * nothing is docked into it.
     */
    public FloatingDockWindow(DockingAPI station, Point point, Dimension dimension, int i) {
        super(false);
        this.station = station;
        setLocation(point);
        setSize(dimension);

        StationDockPanel panel = new StationDockPanel(station, this);
        addContentPanel(panel);
        setVisible(true);
    }

    public FloatingDockWindow(DockingAPI station, Dockable dockable, Dimension dimension) {
        // Uses the mouse pointer's current screen location as the target point.
        this(station, dockable, MouseInfo.getPointerInfo().getLocation(), dimension);
    }

    public FloatingDockWindow(DockingAPI station, Dockable dockable, Point point, Dimension dimension) {
        super(false);
        this.station = station;

        DockingInternal dockingInternal = DockingInternal.get(this.station);
        DockableWrapper wrapper = dockingInternal.getWrapper(dockable);
        DisplayPanel displayPanel = wrapper.getDisplayPanel();
        Dimension size = displayPanel.getSize();
        setSize(size);
        setLocation(point);

        StationDockPanel stationPanel = new StationDockPanel(station, this);
        addContentPanel(stationPanel);

        // A dockable still docked elsewhere is undocked from its current parent first, so the dock
        // call below starts from an undocked dockable.
        if (Docking.isDocked(dockable)) {
            wrapper.getParent().undock(dockable);
        }

        DockingContainerNode rootContainer = new DockingContainerNode(this.station);
        rootContainer.dock("-1", DockingRegion.CENTER, 0);
        DockingLayoutNode drawContainer = rootContainer.getChild();
        TabEntry tabEntry = new TabEntry("Group 1", drawContainer);
        new TabStackNode(3).addTab(tabEntry);

        // The wrapper's window and the wrapper listener are both set before station.dock, so they
        // are in place when the dockable arrives here.
        wrapper.setWindow(this);

        StationWrapperListener wrapperListener = new StationWrapperListener(this.station, wrapper, this);
        stationPanel.setWrapperListener(wrapperListener);
        this.station.dock(dockable, this);
        setVisible(true);

        // Runs after setVisible because its measurements come from the showing, laid-out window.
        positionAndSize(dockable, point, dimension);
    }

    public void setVisible(boolean visible) {
        super.setVisible(visible);
    }
    public void hide() {
        super.hide();
    }

    private void addContentPanel(StationDockPanel panel) {
        setTitle("Sibling");

        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        content.add(panel, DockLayout.dockCenter);
        addWindowListener(new SiblingWindowCloseListener(this));
    }

    private void positionAndSize(Dockable dockable, Point point, Dimension dimension) {
        // Deferred twice so the docked panel is laid out before it is measured
        SwingUtilities.invokeLater(() -> {
            SwingUtilities.invokeLater(() -> {
                DockingInternal dockingInternal = DockingInternal.get(this.station);

                DockableWrapper wrapper = dockingInternal.getWrapper(dockable);
                // Returns quietly when the dockable no longer has a wrapper by the time this runs.
                if (wrapper == null) {
                    return;
                }

                DisplayPanel displayPanel = wrapper.getDisplayPanel();
                Point panelLocation = displayPanel.getLocation();
                SwingUtilities.convertPointToScreen(panelLocation, displayPanel.getParent());

                // Shifts the window by the gap between the panel's screen position and the target,
                // so the panel's top-left lands on the point: window x 100, panel at screen x 110
                // and point x 300 give 100 - (110 - 300) = 290, moving the panel to 300.
                Point adjustedLocation = new Point(
                        this.getX() - (panelLocation.x - point.x),
                        this.getY() - (panelLocation.y - point.y)
                );

                // Only the screen that contains the target point is used; if no screen contains
                // it, the location is not clamped.
                Rectangle bounds = null;
                for (GraphicsDevice device : GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices()) {
                    Rectangle deviceBounds = device.getDefaultConfiguration().getBounds();
                    if (deviceBounds.contains(point)) {
                        bounds = deviceBounds;
                        break;
                    }
                }

                if (bounds != null) {
                    // Keeps the window's top-left on that screen and at least 50 pixels inside its
                    // right and bottom edges: on a screen spanning x 0 to 1920, an x of 1900
                    // becomes 1870.
                    adjustedLocation.x = Math.max(bounds.x, Math.min(adjustedLocation.x, bounds.x + bounds.width - 50));
                    adjustedLocation.y = Math.max(bounds.y, Math.min(adjustedLocation.y, bounds.y + bounds.height - 50));
                }

                this.setLocation(adjustedLocation);

                Dimension panelSize = displayPanel.getSize();
                Dimension dialogSize = getSize();

                // Adds the window decoration around the panel to the requested size: a window 500
                // wide holding a 460-wide panel, with 600 requested, becomes 640 wide.
                Dimension desiredSize = new Dimension(
                        (dialogSize.width - panelSize.width) + dimension.width,
                        (dialogSize.height - panelSize.height) + dimension.height
                );

                this.setSize(desiredSize);
            });
        });
    }

    public void dispose() {
        this.station.deregisterDockingPanel(this);
        super.dispose();
    }
}
