/*
 * Holds a window-state listener and a component listener together as one pair, along with a
 * mutable boolean flag that starts out false.
 */
package org.ng.exocharts.desktop.docking;

import java.awt.event.ComponentListener;
import java.awt.event.WindowStateListener;

class ListenerPair {
    final WindowStateListener windowStateListener;
    final ComponentListener componentListener;
    boolean flagged;

    ListenerPair(WindowStateListener windowStateListener, ComponentListener componentListener) {
        this.windowStateListener = windowStateListener;
        this.componentListener = componentListener;
        this.flagged = false;
    }
}
