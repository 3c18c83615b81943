/*
 * Handles mouse events on the version label: releasing the left button opens the downloads page
 * through SwingGL.openBrowser, as long as AppLogger2.getFlags() returns non-null. All other mouse
 * events are ignored. The constructor checks that the VersionChecker is not null but keeps no
 * reference to it.
 */
package org.ng.exocharts.desktop.app;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Objects;

import javax.swing.SwingUtilities;

import org.ng.exocharts.desktop.a_dto.util.SwingGL;

class VersionLinkClickListener implements MouseListener {
    VersionLinkClickListener(VersionChecker versionChecker) {
        Objects.requireNonNull(versionChecker);
    }

    @Override public void mouseClicked(MouseEvent e) {}
    @Override public void mousePressed(MouseEvent e) {}
    @Override public void mouseReleased(MouseEvent e) {
        if (AppLogger2.getFlags() != null) {
            // Right and middle button releases are ignored.
            if (!SwingUtilities.isLeftMouseButton(e)) return;
            SwingGL.openBrowser("https://help.chartdesk.example/downloads");
        }
    }
    @Override public void mouseEntered(MouseEvent e) {}
    @Override public void mouseExited(MouseEvent e) {}
}
