package org.ng.exocharts.desktop.ui.sessions.manager;

import javax.swing.SwingUtilities;

import org.ng.exocharts.desktop.a_dto.beans.SimpleBooleanProperty;
import org.ng.exocharts.desktop.a_dto.util.SwingGL;

/**
 * Entry point to launch the session manager UI.
 * <p>
 * Use {@code new SessionManagerLauncher()} to open the session manager.
 * An already open dialog is disposed and replaced by a new one; the
 * {@code runnable} callback is invoked when the dialog is closed.
 */
public class SessionManagerLauncher {

    /**
     * Unscaled sizes; SessionDialog scales them with UIScale.
     */
    private static final int defaultWidth = 1200;
    private static final int defaultHeight = 700;

    /**
     * Currently open dialog; only touched inside {@link SwingGL#invokeLater} tasks.
     */
    private static SessionDialog openDialog = null;

    /**
     * State of the currently open session manager.
     */
    private static SessionManagerState openManager = null;

    public SessionManagerLauncher() {
        this(null, null, 0);
    }

    public SessionManagerLauncher(SimpleBooleanProperty sideMouseNavEnabled) {
        this(sideMouseNavEnabled, null, 0);
    }

    public SessionManagerLauncher(SimpleBooleanProperty sideMouseNavEnabled, Runnable runnable) {
        this(sideMouseNavEnabled, runnable, 0);
    }

    /**
     * All work runs inside SwingGL.invokeLater. When not flagged, any open dialog is replaced
     * along with its state. When flagged, the existing openManager is reused as is.
     */
    public SessionManagerLauncher(SimpleBooleanProperty sideMouseNavEnabled, Runnable runnable, int launchMode) {
        SwingGL.invokeLater(() -> {
            if (!SessionManagerState.isFlagged()) {
                // If already open, dispose existing and create fresh
                if (openDialog != null) {
                    SessionDialog oldDialog = openDialog;
                    // The statics are cleared before dispose so the old dialog's close callback
                    // cannot match itself as current.
                    openDialog = null;
                    openManager = null;
                    oldDialog.dispose();
                }
                openManager = new SessionManagerState(sideMouseNavEnabled, launchMode);
            }

            // Create a fresh dialog with the callback specific to this call
            SessionDialog[] dialogRef = new SessionDialog[1];
            dialogRef[0] = new SessionDialog(openManager, "Session Manager", defaultWidth, defaultHeight, () -> {
                boolean embedded = SessionManagerState.isEmbedded();
                // When embedded, only the current dialog clears the statics, and a null runnable
                // is allowed. Otherwise openManager is always cleared, and runnable must be
                // non-null.
                if (embedded) {
                    // Only clear if this dialog is still the current one
                    if (openDialog == dialogRef[0]) {
                        openDialog = null;
                        openManager = null;
                    }
                } else {
                    openManager = null;
                }
                if (embedded) {
                    if (runnable == null) return;
                }
                runnable.run();
            });
            openDialog = dialogRef[0];
            // Showing is deferred to a later event so openDialog is assigned before the dialog
            // appears.
            SwingUtilities.invokeLater(() -> dialogRef[0].setVisible(true));
        });
    }

    /**
     * Closes the session manager if one is open.
     */
    public static void close() {
        // When embedded, a missing dialog is a no-op. Otherwise an open dialog is expected.
        SwingGL.invokeLater(() -> {
            if (SessionManagerState.isEmbedded()) {
                if (openDialog == null) return;
            }
            SessionDialog d = openDialog;
            openDialog = null;
            openManager = null; // clear state so next launch starts fresh
            d.dispose();
        });
    }
}
