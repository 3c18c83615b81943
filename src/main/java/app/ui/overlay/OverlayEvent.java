package app.ui.overlay;

import app.ui.spec.ComponentSpec;

import java.awt.Dimension;

/**
 * An overlay entry as its listeners and drag handlers see it: the entry, the spec that places it
 * (its handle) and its size.
 */
public interface OverlayEvent {
    DockWindow getEntry();

    ComponentSpec getHandle();

    Dimension getSize();

    int getWidth();

    int getHeight();
}
