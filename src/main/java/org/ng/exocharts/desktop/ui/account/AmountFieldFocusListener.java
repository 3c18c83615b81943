/*
 * When the amount field loses focus, this clears the amount panel's outline. It then recomputes
 * the amount from the form's length input, rounds it, stores it in the form's amount model and
 * writes the formatted value back to the amount field.
 */
package org.ng.exocharts.desktop.ui.account;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Objects;

import javax.swing.SwingUtilities;

import org.ng.exocharts.desktop.app.AppLogger2;

class AmountFieldFocusListener implements FocusListener {

    private final OrderPanel form;

    AmountFieldFocusListener(OrderPanel form) {
        Objects.requireNonNull(form);
        this.form = form;
    }

    @Override public void focusGained(FocusEvent e) {}

    @Override
    public void focusLost(FocusEvent e) {
        form.amountPanel.putClientProperty("JComponent.outline", "");
        // The work is queued with invokeLater, so it runs after the current focus event has been
        // handled.
        SwingUtilities.invokeLater(() -> {
            BigDecimal amount = form.amountModel.roundAmount(form.amountModel.toAmount(
                    form.lengthInput.lengthValue(), false), false);
            form.amountModel.setAmount(amount, true);
            String text = amount.toPlainString();

            try {
                // stripTrailingZeros drops trailing zeros before formatting, for example 2.50
                // becomes 2.5. If the formatter throws, the field shows toPlainString() instead.
                text = form.amountField.getFormatter().valueToString(amount.stripTrailingZeros().doubleValue());
            } catch (ParseException ex) {
                if (AppLogger2.debug) AppLogger2.logger.error(ex);
            }

            form.amountField.setText(text);
        });
    }
}
