package org.ng.exocharts.desktop.ui.account;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.math.BigDecimal;
import java.util.Objects;

import javax.swing.SwingUtilities;

import org.ng.exocharts.desktop.system.TextUtils;

/**
 * Handles focus events for a price input field, applying the numeric input on focus loss
 * and optional field clearing behavior.
 */
class PriceFieldFocusListener implements FocusListener {
    // Whether to clear field when value is zero on focus loss
    final boolean clearWhenZero;
    final OrderForm panel;

    /**
     * Creates a new price field focus listener
     *
     * @param clearWhenZero Whether to clear the field when value is zero on focus loss
     */
    PriceFieldFocusListener(OrderForm outer, boolean clearWhenZero) {
        this.clearWhenZero = clearWhenZero;
        Objects.requireNonNull(outer);
        this.panel = outer;
    }
    @Override
    public void focusGained(FocusEvent e) {

    }
    @Override
    public void focusLost(FocusEvent e) {
        double doubleValue = 0;
        try {
            // Parse and clean the input value
            String value = TextUtils.safeString(panel.priceField.getText());
            // Keeps only digits, dots and minus signs, so "1,234.50 USD" becomes "1234.50".
            String cleanValue = value.replaceAll("[^\\d.-]", "");

            // Empty or malformed text such as "1.2.3" throws here, and the catch leaves priceValue
            // unchanged.
            double parsed = Double.parseDouble(cleanValue);

            // A zero input keeps the default of zero
            if (parsed != 0) {
                doubleValue = parsed;
            }

            // Writes only when the value actually differs.
            if (panel.priceValue.currentValue().doubleValue() != doubleValue) {
                panel.priceValue.setValue(BigDecimal.valueOf(doubleValue));
            }
        } catch (Exception ex) {
            // Invalid number format - ignore
        }

        // Clear field if value is zero and clearing is enabled
        if (clearWhenZero) {
            if (panel.priceValue.currentValue().doubleValue() == 0) {
                panel.priceField.setText("");
            }
            // Checks again after queued events run, so a zero set by them also clears the field.
            SwingUtilities.invokeLater(() -> {
                if (panel.priceValue.currentValue().doubleValue() == 0) {
                    panel.priceField.setText("");
                }
            });
        } else {
            // Reset error state
            panel.putClientProperty("JComponent.outline", "");
        }
    }
}
