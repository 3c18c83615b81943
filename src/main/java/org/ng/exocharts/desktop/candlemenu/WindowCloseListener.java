/*
 * Clears the owning controller's windowOpen flag when its window goes away.
 */
package org.ng.exocharts.desktop.candlemenu;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Objects;

class WindowCloseListener extends WindowAdapter {

	final ChartController owner;

	WindowCloseListener(final ChartController owner) {
		this.owner = Objects.requireNonNull(owner);
	}

	@Override
	public void windowClosed(WindowEvent e) {
		// windowClosing fires on a close request and windowClosed after dispose, so clearing the
		// flag in both covers either way the window ends.
		owner.windowOpen = false;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		owner.windowOpen = false;
	}
}
