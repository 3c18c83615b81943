/*
 * Ends an active split drag when any window is deactivated, so a drag does not carry on after
 * focus leaves the window. The split root is found from SplitDragSupport's shared
 * draggedContainer, and null is passed when none is recorded.
 */
package org.ng.exocharts.desktop.docking.split;

import java.awt.AWTEvent;
import java.awt.Container;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;

class WindowDeactivationMonitor implements AWTEventListener {

    @Override
    public void eventDispatched(AWTEvent event) {
        // Guards the cast below, since an AWTEventListener can receive more than window events.
        if (!(event instanceof WindowEvent)) return;

        WindowEvent we = (WindowEvent) event;
        if (we.getID() != WindowEvent.WINDOW_DEACTIVATED) return;

        if (SplitDragSupport.isDragging()) {
            if (SplitDragSupport.DEBUG) {
                System.out.println("[GlobalMonitor] Window deactivated during drag, ending drag");
            }
            Container root = SplitDragSupport.draggedContainer != null
                    ? SplitDragSupport.findSplitRoot(SplitDragSupport.draggedContainer)
                    : null;
            SplitDragSupport.endDrag(root);
        }
    }
}
