/*
 * Window listener that closes its WindowOwner when a window starts closing, then runs an optional
 * callback.
 */
package org.ng.exocharts.desktop.docking;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Objects;

import org.ng.exocharts.desktop.app.AppLogger2;

class CloseConfirmListener extends WindowAdapter {
	final boolean ignoreDirty;
	final Runnable onClose;
	final WindowOwner window;

	CloseConfirmListener(WindowOwner window, boolean ignoreDirty, Runnable onClose) {
		this.ignoreDirty = ignoreDirty;
		this.onClose = onClose;
		this.window = Objects.requireNonNull(window);
	}

	@Override
	public void windowClosing(WindowEvent e)
	{
		// With ignoreDirty set, the static active owner is cleared before closing.
		if (ignoreDirty)
		{
			WindowOwner.active = null;
		}
		// The closing flag stops a second closeWindow when this event fires while a close is
		// already in progress.
		if (!window.closing)
		{
			window.closeWindow();
		}

		boolean hasCallback = onClose != null;
		if (!hasCallback)
			return;

		// Callback failures are logged so they cannot escape the event dispatch.
		try {
			onClose.run();
		} catch (Exception ex) {
			AppLogger2.logger.error(ex);
		}
	}
}
