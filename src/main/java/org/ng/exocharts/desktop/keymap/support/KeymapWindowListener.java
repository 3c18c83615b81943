/*
 * Forwards window-close events to the owning SessionFrame.
 */
package org.ng.exocharts.desktop.keymap.support;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Objects;

class KeymapWindowListener extends WindowAdapter {
    final SessionFrame owner;

    KeymapWindowListener(SessionFrame host) {

        this.owner = Objects.requireNonNull(host);
    }

    @Override
    public void windowClosing(WindowEvent e) {
        // A single close can raise both closing and closed events, so runOnClose may be invoked
        // twice.
        owner.runOnClose();
    }

    @Override
    public void windowClosed(WindowEvent e) {
        owner.runOnClose();
    }
}
