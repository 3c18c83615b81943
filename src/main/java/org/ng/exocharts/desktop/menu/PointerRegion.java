package org.ng.exocharts.desktop.menu;

import java.awt.Rectangle;
import java.lang.foreign.MemorySegment;

/**
 * A native memory segment together with its on-screen bounds.
 */
class PointerRegion{
    /**
     * Both fields stay null until code in this package assigns them.
     */
    MemorySegment nativeSegment;
    Rectangle bounds;
}
