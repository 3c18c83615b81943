/*
 * Ends an active split drag in two cases: a mouse release anywhere, or a mouse move with no button
 * held, which shows the release was lost. Both paths look up the split root from
 * SplitDragSupport's shared draggedContainer and hand it to endDrag. They pass null when no
 * container is recorded. The drag state itself lives in SplitDragSupport, and this listener only
 * reads it.
 */
package org.ng.exocharts.desktop.docking.split;

import java.awt.AWTEvent;
import java.awt.Container;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;

class GlobalDragMonitor implements AWTEventListener {

    @Override
    public void eventDispatched(AWTEvent event) {
        if (event.getID() == MouseEvent.MOUSE_RELEASED) {
            if (SplitDragSupport.isDragging()) {
                if (SplitDragSupport.DEBUG) {
                    System.out.println("[GlobalMonitor] Mouse released globally, ending drag");
                }
                Container root = SplitDragSupport.draggedContainer != null
                        ? SplitDragSupport.findSplitRoot(SplitDragSupport.draggedContainer)
                        : null;
                SplitDragSupport.endDrag(root);
            }
            // Returns after every release, dragging or not, so a release never reaches the move
            // check below.
            return;
        }

        // Safety net: detect stuck drag when mouse moves with no buttons pressed.
        if (event.getID() == MouseEvent.MOUSE_MOVED && SplitDragSupport.isDragging()) {
            int modifiers = ((MouseEvent) event).getModifiersEx();
            // Only the first three mouse buttons are tested, so a move with only SHIFT_DOWN_MASK
            // set still counts as having no buttons held.
            if ((modifiers & (MouseEvent.BUTTON1_DOWN_MASK
                    | MouseEvent.BUTTON2_DOWN_MASK
                    | MouseEvent.BUTTON3_DOWN_MASK)) == 0) {
                if (SplitDragSupport.DEBUG) {
                    System.out.println("[GlobalMonitor] MOUSE_MOVED with no buttons during drag → ending stuck drag");
                }
                Container root = SplitDragSupport.draggedContainer != null
                        ? SplitDragSupport.findSplitRoot(SplitDragSupport.draggedContainer)
                        : null;
                SplitDragSupport.endDrag(root);
            }
        }
    }
}
