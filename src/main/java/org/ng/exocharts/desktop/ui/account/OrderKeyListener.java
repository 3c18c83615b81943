package org.ng.exocharts.desktop.ui.account;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingUtilities;

import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.system.TextUtils;

/**
 * Live validation of the panel's price field. Unlike PriceKeyListener, an out-of-range price is
 * still formatted and written to priceEditor; only zero or negative input skips the editor.
 */
class OrderKeyListener extends KeyAdapter {

    // Outer class reference: provides access to price fields, price source, and price formatting
    final OrderPanel owner;

    // Flag passed to the price source when the price bounds are computed
    final AtomicBoolean flag;

    /**
     * Constructor — creates a price keyboard listener for live validation.
     *
     * @param owner       main panel instance (must not be null)
     * @param flag        flag passed to the price source
     */
    OrderKeyListener(OrderPanel owner, AtomicBoolean flag) {
        this.flag = flag;
        this.owner = Objects.requireNonNull(owner);
    }

    @Override
    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            // Press Enter to move focus to the parent component
            owner.getParent().requestFocus();
            return;
        }

        // Live validation: mark the price input with a warning or error outline
        AtomicBoolean currentFlag = this.flag;
        // Must be executed on EDT (invokeLater)
        SwingUtilities.invokeLater(() -> {
            String s = org.ng.exocharts.desktop.system.TextUtils.normalize(owner.priceField.getText()).replaceAll(",", "");

            // Non-numeric or incomplete input counts as zero
            if (!TextUtils.isNumeric(s) || s.equals(".") || s.equals("-") || s.equals("0.") || s.equals("00.") || s.equals("0.00") || s.equals("0.0") || s.equals(".0"))
                s = "0";

            // Use BigDecimal
            BigDecimal price = BigDecimal.ZERO;
            try {
                price = BigDecimal.valueOf(Double.parseDouble(s));
            } catch (Exception ex) {
                // Ignore parsing error — price will be 0.0
                if (AppLogger2.debug) {
                }
            }

            if (price.doubleValue() > 0) {
                // Boundary: lower (bid) and upper (ask) limits come from the price source
                BigDecimal bid, ask;
                // While the price source runs, the limits come from getBidPrice and getAskPrice.
                // Otherwise they come from getSpread and getMidPrice with the current
                // referenceValue.
                if (owner.priceSource.isRunning()) {
                    bid = owner.priceSource.getBidPrice(currentFlag.get());
                    ask = owner.priceSource.getAskPrice(currentFlag.get());
                } else {
                    // Not running: use the fallback limits
                    bid = owner.priceSource.getSpread();
                    ask = owner.priceSource.getMidPrice(owner.referenceValue.get());
                }

                // A price exactly equal to bid or ask is in range and clears the outline.
                if (price.doubleValue() > ask.doubleValue() || price.doubleValue() < bid.doubleValue()) {
                    owner.priceInput.putClientProperty("JComponent.outline", "warning");
                } else {
                    owner.priceInput.putClientProperty("JComponent.outline", "");
                }
                // This runs for both the warning and the in-range branch, so the editor always
                // shows the formatted price once it is above zero.
                String displayPrice = owner.priceFormat.format(price);
                owner.priceEditor.setValue(displayPrice, true);
            } else {
                // An error outline leaves priceEditor holding its previous value.
                owner.priceInput.putClientProperty("JComponent.outline", "error");
            }
        });
    }
}
