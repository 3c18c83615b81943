/*
 * Window listener for a close request. It optionally clears ModalWindow.current, then calls the
 * owning ModalWindow's onClosing, then runs an optional callback.
 */
package org.ng.exocharts.desktop.login;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Objects;

import org.ng.exocharts.desktop.app.AppLogger;

class CloseHandler extends WindowAdapter {

    final ModalWindow owner;
    final boolean clearOnClose;
    final Runnable onClose;

    CloseHandler(ModalWindow owner, boolean clearOnClose, Runnable onClose) {
        this.clearOnClose = clearOnClose;
        this.onClose = onClose;
        this.owner = Objects.requireNonNull(owner);
    }

    @Override
    public void windowClosing(WindowEvent e) {
        if (clearOnClose) ModalWindow.current = null;
        owner.onClosing();
        if (onClose == null) return;
        // A failure in the callback is logged rather than thrown, so it cannot escape the window
        // event; the earlier steps have already run by then.
        try {
            onClose.run();
        } catch (Exception ex) {
            AppLogger.LOG.error(ex);
        }
    }
}
