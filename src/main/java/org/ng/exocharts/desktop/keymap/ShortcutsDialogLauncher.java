/*
 * Opens the Keyboard Shortcuts window. With no shared state, each launch first disposes of any
 * open window and creates a new DialogHost. The static dialog and shortcutsModel fields always
 * refer to the current window and its model. showShortcuts disposes of the current window and
 * clears both fields.
 */
package org.ng.exocharts.desktop.keymap;

import javax.swing.SwingUtilities;

import org.ng.exocharts.desktop.a_dto.util.SwingGL;
import org.ng.exocharts.desktop.keymap.support.DialogHost;
import org.ng.exocharts.desktop.keymap.support.SessionFrame;

public class ShortcutsDialogLauncher {


	private static final int WIDTH = 1180;
	private static final int HEIGHT = 840;


	private static SessionFrame dialog = null;
	private static DialogHost shortcutsModel = null;


	public ShortcutsDialogLauncher() {
		this(null);
	}


	public ShortcutsDialogLauncher(Runnable r) {
		SwingGL.invokeLater(() -> {
			// A one-element array lets the close callback refer to the frame that is still being
			// built.
			final SessionFrame[] f = new SessionFrame[1];
			if (SharedStateButton.getSharedState() == null) {
				if (dialog != null) {
					SessionFrame f2;
					f2 = dialog;
					dialog = null;
					shortcutsModel = null;
					f2.dispose();
				}
				shortcutsModel = new DialogHost();
			}
			f[0] = new SessionFrame(shortcutsModel, "Keyboard Shortcuts", WIDTH, HEIGHT, () -> {
				if (SharedStateButton.getSharedState() == null) {
					// A frame that closes after it has already been replaced does not clear the
					// fields of the newer window.
					if (dialog == f[0]) {
						dialog = null;
						shortcutsModel = null;
					}
				}
				else
					shortcutsModel = null;

				if (SharedStateButton.getSharedState() != null || r != null)
					r.run();
			});
			dialog = f[0];
			// Showing is deferred to a later event-queue pass, after dialog has been set to the
			// new frame.
			SwingUtilities.invokeLater(() -> f[0].setVisible(true));
		});
	}


	public static void showShortcuts() {
		SwingGL.invokeLater(() -> {
			if (SharedStateButton.getSharedState() == null && dialog == null)
				return;
			SessionFrame f2;
			f2 = dialog;
			// The fields are cleared before dispose. Any close callback run during dispose then
			// finds that dialog no longer equals its frame and leaves the fields alone.
			dialog = null;
			shortcutsModel = null;
			f2.dispose();
		});
	}
}
