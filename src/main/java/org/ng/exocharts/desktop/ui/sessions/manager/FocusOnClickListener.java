/*
 * Requests keyboard focus for the given ManagedPanel on each mouse click; the manager argument is
 * accepted but not kept.
 */
package org.ng.exocharts.desktop.ui.sessions.manager;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FocusOnClickListener extends MouseAdapter {

    final ManagedPanel panel;

    FocusOnClickListener(SessionManagerState manager, ManagedPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        panel.requestFocus();
    }
}
