package org.ng.exocharts.desktop.docking.core.panels;

import io.github.andrewauclair.moderndocking.api.DockingAPI;
import io.github.andrewauclair.moderndocking.internal.DockableWrapper;
import io.github.andrewauclair.moderndocking.internal.DockedSimplePanel;

/**
 * Docking panel holding a single dockable, with no anchor: a split side's child, or the placeholder tab of an empty side.
 */
public class ChartSettings extends DockedSimplePanel {

    public ChartSettings(DockingAPI station, DockableWrapper wrapper) {
        super(station, wrapper, "");
    }
}
