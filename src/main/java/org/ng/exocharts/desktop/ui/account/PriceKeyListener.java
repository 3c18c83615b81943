package org.ng.exocharts.desktop.ui.account;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.Objects;

import javax.swing.SwingUtilities;

import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.system.TextUtils;

/**
 * Validates the price text on each key release. Zero, negative or unparseable input gets an error
 * outline, and a price outside form.bounds gets a warning. Only an in-range positive price reaches
 * valueConsumer.
 */
class PriceKeyListener extends KeyAdapter {

    // Form whose input this listener validates
    final OrderForm form;

    /**
     * Constructs a key listener for the price input.
     *
     * @param form the form to update
     */
    PriceKeyListener(OrderForm form) {
        this.form = Objects.requireNonNull(form);
    }

    @Override
    public void keyReleased(KeyEvent e) {
        // Enter: move focus to the parent component
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            form.getParent().requestFocus();
            return;
        }

        // Parse the value on the EDT, apply limit warnings
        // Use BigDecimal
        SwingUtilities.invokeLater(() -> {
            // Commas are removed so grouped input such as "1,234.5" parses as 1234.5.
            String s = org.ng.exocharts.desktop.system.TextUtils.normalize(form.textField.getText()).replaceAll(",", "");

            // Partial entries typed mid-edit, such as "-", "." or "0.", become "0", so they get
            // the error outline instead of a parse failure.
            if (!TextUtils.isNumeric(s) || s.equals(".") || s.equals("-") || s.equals("0.")
                    || s.equals("00.") || s.equals("0.00") || s.equals("0.0") || s.equals(".0")) {
                s = "0";
            }

            // Use BigDecimal
            BigDecimal price = BigDecimal.ZERO;
            try {
                price = BigDecimal.valueOf(Double.parseDouble(s));
            } catch (Exception ex) {
                // Ignore parsing error — price will be 0.0
                if (AppLogger2.debug) {
                }
            }

            // The text is read before this check, but a form hidden by the time the queued task
            // runs gets no outline or value change.
            if (!form.isVisible()) {
                return;
            }

            if (price.doubleValue() > 0) {
                if (price.doubleValue() > form.bounds.getMaximum().doubleValue()) {
                    form.putClientProperty("JComponent.outline", "warning");
                } else if (price.doubleValue() < form.bounds.getMinimum().doubleValue()) {
                    form.putClientProperty("JComponent.outline", "warning");
                } else {
                    form.putClientProperty("JComponent.outline", "");
                    // Trailing zeros are dropped before the value goes out, so "12.50" arrives as
                    // 12.5.
                    form.valueConsumer.accept(price.stripTrailingZeros());
                }
            } else {
                form.putClientProperty("JComponent.outline", "error");
            }
        });
    }
}
