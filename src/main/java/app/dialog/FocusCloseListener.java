/*
 * Hides and disposes a dialog when its window loses focus, then runs a close callback. The check
 * is deferred with invokeLater so it runs after the focus event has been handled. A shared
 * keepOpen flag in Model suppresses closing. When a state key exists, the confirmed flag also
 * keeps the dialog open.
 */
package app.dialog;

import app.dialog.model.Model;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

class FocusCloseListener extends WindowAdapter {
    final JDialog dialog;
    final AtomicBoolean confirmed;
    final Runnable onClose;

    FocusCloseListener(JDialog dialog, AtomicBoolean confirmed, Runnable onClose) {
        this.dialog = dialog;
        this.confirmed = confirmed;
        this.onClose = onClose;
    }

    @Override
    public void windowLostFocus(WindowEvent e) {
        SwingUtilities.invokeLater(() -> {
            String stateKey = DialogState.getStateKey();
            boolean keepOpen = Model.keepOpen.get();
            // With no state key the dialog closes whether or not it is visible or confirmed, as
            // long as keepOpen is false.
            if (stateKey == null) {
                if (!keepOpen) {
                    dialog.setVisible(false);
                    dialog.dispose();
                    onClose.run();
                }
                return;
            }
            // close an unconfirmed dialog when it loses focus
            if (!keepOpen && dialog.isVisible() && !confirmed.get()) {
                dialog.setVisible(false);
                dialog.dispose();
                if (onClose != null) {
                    onClose.run();
                }
            }
        });
    }

    @Override
    public void windowClosing(WindowEvent e) {
        // Delegates to WindowAdapter, whose windowClosing does nothing.
        super.windowClosing(e);
    }
}
