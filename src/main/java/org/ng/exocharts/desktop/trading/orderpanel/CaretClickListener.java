/*
 * Moves the caret of a spinner's text field to the exact point the user pressed. The move is
 * queued with invokeLater so it runs after Swing's own press handling has placed the caret.
 */
package org.ng.exocharts.desktop.trading.orderpanel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

class CaretClickListener extends MouseAdapter {

	CaretClickListener(NumberSpinner spinner) {
		Objects.requireNonNull(spinner);
	}

	@Override
	public void mousePressed(MouseEvent event) {
		// With a non-zero mode, presses from any button other than the left one are ignored; with
		// mode zero every button moves the caret.
		if (OrdersTableModel.getMode() != 0 && !SwingUtilities.isLeftMouseButton(event)) {
			return;
		}
		SwingUtilities.invokeLater(() -> {

			JTextField textField = (JTextField) event.getSource();
			int pos = textField.viewToModel2D(event.getPoint());
			textField.setCaretPosition(pos);
		});
	}
}
