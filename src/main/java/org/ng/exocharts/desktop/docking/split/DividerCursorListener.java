/*
 * Sets a resize cursor on a split pane's divider while the mouse is over it: east-west for a
 * horizontal split, north-south otherwise. On exit it restores the default cursor. All state is
 * read through the host UI's static accessors.
 */
package org.ng.exocharts.desktop.docking.split;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

import javax.swing.JSplitPane;

class DividerCursorListener extends MouseAdapter {


    final DividerSplitPaneUI host;

    DividerCursorListener(DividerSplitPaneUI host) {
        this.host = Objects.requireNonNull(host);
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        DividerSplitPaneUI.getDivider(host).setCursor(Cursor.getPredefinedCursor(
                DividerSplitPaneUI.getSplitPane(host).getOrientation() == JSplitPane.HORIZONTAL_SPLIT
                        ? Cursor.E_RESIZE_CURSOR
                        : Cursor.S_RESIZE_CURSOR));
    }

    @Override
    public void mouseExited(MouseEvent e) {
        // Exit resets the cursor through getDividerComponent, while entry sets it through
        // getDivider.
        DividerSplitPaneUI.getDividerComponent(host).setCursor(Cursor.getDefaultCursor());
    }
}
