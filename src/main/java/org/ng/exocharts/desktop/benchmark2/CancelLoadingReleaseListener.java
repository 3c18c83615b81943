/*
 * Mouse listener that cancels loading in the given StatusPanel when the left button is released,
 * and ignores the release while DockLayout is suppressed.
 */
package org.ng.exocharts.desktop.benchmark2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

import javax.swing.SwingUtilities;

class CancelLoadingReleaseListener extends MouseAdapter {
    final StatusPanel statusPanel;

    CancelLoadingReleaseListener(StatusPanel parent) {

        // A null panel fails here at construction rather than on the first click.
        this.statusPanel = Objects.requireNonNull(parent);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
            if (!DockLayout.isSuppressed()) {
                if (SwingUtilities.isLeftMouseButton(e)) {
                    statusPanel.cancelLoading();
                }
            }
        }


}
