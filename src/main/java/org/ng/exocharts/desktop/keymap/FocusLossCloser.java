/*
 * Dismisses a FloatingPopupWindow when focus moves to a window that does not belong to it. It
 * checks at once when the other window is known, and on a later event-queue pass when focus leaves
 * the application entirely.
 */
package org.ng.exocharts.desktop.keymap;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.SwingUtilities;

class FocusLossCloser implements WindowFocusListener {
	final FloatingPopupWindow owner;

	FocusLossCloser(FloatingPopupWindow owner) {
		this.owner = owner;
	}

	@Override
	public void windowGainedFocus(WindowEvent e) {
	}

	@Override
	public void windowLostFocus(WindowEvent e) {
		// A locked popup stays open on focus loss while no shared state is set.
		if (SharedStateButton.getSharedState() == null && owner.locked)
			return;
		Window opposite = e.getOppositeWindow();
		if (opposite == null) {
			// focus went outside the application: re-check once the focus change has settled
			SwingUtilities.invokeLater(() -> {
				if (owner.closeRequested || !owner.isVisible() || owner.isFocused() || owner.locked) return;
				owner.dismiss();
			});
			return;
		}
		// Focus moving to a window owned by the popup, or by the popup's parent window, keeps the
		// popup open. Any other window closes it.
		if (opposite.getOwner() != owner && opposite.getOwner() != owner.parentWindow) {
			owner.dismiss();
		}
	}
}
