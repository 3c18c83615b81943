/*
 * Forwards both windowClosing and windowClosed to SessionDialog.runOnClose. When not flagged,
 * runOnClose's once-only guard stops the callback from running a second time when both events
 * fire.
 */
package org.ng.exocharts.desktop.ui.sessions.manager;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseListener extends WindowAdapter {

    final SessionDialog dialog;

    WindowCloseListener(SessionDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        dialog.runOnClose();
    }

    @Override
    public void windowClosed(WindowEvent e) {
        dialog.runOnClose();
    }
}
