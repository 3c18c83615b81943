/*
 * Mouse listener that shows the DOM view of the given StatusPanel on a left-button release, only
 * while DockLayout is active and not suppressed.
 */
package org.ng.exocharts.desktop.benchmark2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

import javax.swing.SwingUtilities;

class DomReleaseListener extends MouseAdapter {
    final StatusPanel statusPanel;

    DomReleaseListener(StatusPanel parent) {

        // Rejects a null panel when the listener is built.
        this.statusPanel = Objects.requireNonNull(parent);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
            if (DockLayout.isActive()) {
                if (SwingUtilities.isLeftMouseButton(e)) {
                    statusPanel.showDom();
                }
            }
        }


}
