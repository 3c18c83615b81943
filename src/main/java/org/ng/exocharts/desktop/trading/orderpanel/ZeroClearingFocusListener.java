/*
 * Clears a NumberSpinner's outline when it loses focus and blanks its text field so a zero value
 * shows as an empty field. The blanking is repeated in a later Swing event, after other focus-lost
 * handling has run and may have rewritten the text.
 */
package org.ng.exocharts.desktop.trading.orderpanel;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Objects;

import javax.swing.SwingUtilities;

class ZeroClearingFocusListener implements FocusListener {
    final NumberSpinner owner;

    ZeroClearingFocusListener(NumberSpinner owner) {
        Objects.requireNonNull(owner);
        this.owner = owner;
    }

    @Override
    public void focusGained(FocusEvent e) {
    }

    @Override
    public void focusLost(FocusEvent e) {
        int i = OrdersTableModel.getMode();
        // An empty outline value removes any error or warning outline FlatLaf was drawing around
        // the spinner.
        this.owner.putClientProperty("JComponent.outline", "");
        ZeroClearingFocusListener zeroClearingFocusListener = this;
        if (i != 0) {
            if (zeroClearingFocusListener.owner.spinnerModel.currentValue().doubleValue() == 0.0D)
                this.owner.textField.setText("");
            zeroClearingFocusListener = this;
        }
        final ZeroClearingFocusListener thatListener = zeroClearingFocusListener;
        // The deferred task runs after events already queued. When getMode() is nonzero it blanks
        // the field only if the value is still 0, and otherwise it blanks the field regardless of
        // the value.
        SwingUtilities.invokeLater(() -> {
            int j = OrdersTableModel.getMode();
            NumberSpinner numberSpinner = thatListener.owner;
            if (j != 0) {
                if (numberSpinner.spinnerModel.currentValue().doubleValue() != 0.0D)
                    return;
                numberSpinner = thatListener.owner;
            }
            numberSpinner.textField.setText("");
        });
    }
}
