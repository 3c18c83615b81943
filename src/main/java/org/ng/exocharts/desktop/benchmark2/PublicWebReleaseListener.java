/*
 * Mouse listener that opens the public web view of the given StatusPanel on a left-button release,
 * and ignores the release while DockLayout is suppressed.
 */
package org.ng.exocharts.desktop.benchmark2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

import javax.swing.SwingUtilities;

class PublicWebReleaseListener extends MouseAdapter {
    final StatusPanel statusPanel;

    PublicWebReleaseListener(StatusPanel parent) {

        // Rejects a null panel when the listener is built.
        this.statusPanel = Objects.requireNonNull(parent);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
            if (!DockLayout.isSuppressed()) {
                if (SwingUtilities.isLeftMouseButton(e)) {
                    statusPanel.showPublicWeb();
                }
            }
        }


}
