package org.ng.exocharts.desktop.spinner;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Logs focus transitions for the spinner.
 *
 * <p>This debugging listener reports when the component it is attached to
 * gains or loses focus.</p>
 *
 */
class TickFocusLogger implements FocusListener {

	/**
	 * Create a focus logger for the given spinner.
	 * 
	 * @param spinner the owning spinner
	 */
	TickFocusLogger(TickSpinner spinner) {
	}

	/**
	 * Called when focus is gained.  Logs the opposite component if present.
	 *
	 * @param e the focus event
	 */
	@Override
	public void focusGained(FocusEvent e) {
		// The opposite component is null when focus comes from outside this application.
		// isTemporary is true for changes such as window deactivation.
		System.out.println("[TICK-FOCUS] focusGained — cause: " + e.getCause() + "  opposite: "
				+ (e.getOppositeComponent() == null ? "null" : e.getOppositeComponent().getClass().getSimpleName())
				+ "  isTemporary: " + e.isTemporary());
	}

	/**
	 * Called when focus is lost.  Logs the opposite component if present.
	 *
	 * @param e the focus event
	 */
	@Override
	public void focusLost(FocusEvent e) {
		// Same format as focusGained, so gain and loss lines can be matched by the tag.
		System.out.println("[TICK-FOCUS] focusLost — cause: " + e.getCause() + "  opposite: "
				+ (e.getOppositeComponent() == null ? "null" : e.getOppositeComponent().getClass().getSimpleName())
				+ "  isTemporary: " + e.isTemporary());
	}
}
