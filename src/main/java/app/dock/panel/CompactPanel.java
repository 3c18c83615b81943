package app.dock.panel;

import app.dock.Dockable2;

/**
 * A dockable that can compact: its layout info gives its mode and scale.
 */
public interface CompactPanel extends Dockable2 {
    ScaleInfo getLayoutInfo();
}
