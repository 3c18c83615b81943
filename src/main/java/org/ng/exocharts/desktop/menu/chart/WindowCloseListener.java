package org.ng.exocharts.desktop.menu.chart;

import java.awt.MouseInfo;
import java.awt.PointerInfo;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Runs the dialog's done callback when the user closes it. With showOnLocation, the dialog opens
 * at the mouse pointer.
 */
class WindowCloseListener extends WindowAdapter {

    final SettingsDialog owner;
    final boolean showOnLocation;
    final Runnable doneCallback;

    WindowCloseListener(SettingsDialog owner, boolean showOnLocation, Runnable doneCallback) {
        this.owner = owner;
        this.showOnLocation = showOnLocation;
        this.doneCallback = doneCallback;
    }

    @Override
    public void windowOpened(WindowEvent e) {
        if (!showOnLocation) return;
        PointerInfo pointer = MouseInfo.getPointerInfo();
        if (pointer != null) owner.setLocation(pointer.getLocation());
    }

    @Override
    public void windowClosing(WindowEvent e) {
        if (doneCallback != null) doneCallback.run();
    }
}
