package org.ng.exocharts.desktop.spinner;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFormattedTextField;

/**
 * Logs mouse events on the ticks text field.
 *
 * <p>When the field is pressed, this listener prints the current focus owners
 * and the field's focus-related state, to help trace focus problems.
 *
 */
class TickFieldMouseListener extends MouseAdapter {

	// a reference to the ticks text field
	final JFormattedTextField tickField;

	/**
	 * Creates a TickFieldMouseListener to monitor mouse pressed.
	 *
	 * @param tickField the JFormattedTextField for tick counts
	 */
	TickFieldMouseListener(TickSpinner spinner, JFormattedTextField tickField) {
		// Only the field is kept; the spinner argument is not stored.
		this.tickField = tickField;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// The focus owner can be a temporary holder. The permanent owner is the component that
		// keeps focus once temporary changes end. Either may be null, which is printed as "null".
		Component swingFocus = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		Component awtFocus = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
		// Prints one multi-line block to standard output on every press. The event is not
		// consumed, so other listeners still receive it.
		System.out.println("[TICK-CLICK] mousePressed on TickMultiplier field\n" + "    Swing focusOwner: "
				+ (swingFocus == null ? "null" : swingFocus.getClass().getSimpleName()) + "\n"
				+ "    permanentFocusOwner: " + (awtFocus == null ? "null" : awtFocus.getClass().getSimpleName()) + "\n"
				+ "    jftf.isFocusOwner: " + tickField.isFocusOwner() + "\n" + "    jftf.hasFocus: "
				+ tickField.hasFocus() + "\n" + "    jftf.isFocusable: " + tickField.isFocusable() + "\n"
				+ "    jftf.isEnabled: " + tickField.isEnabled() + "\n" + "    jftf.isEditable: "
				+ tickField.isEditable() + "\n" + "    jftf.isShowing: " + tickField.isShowing());
	}

}
