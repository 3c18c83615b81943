package org.ng.exocharts.desktop.ui.account.bybit.trade.orders.edit.orderpanel;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Quantity arithmetic of the order editor.
 */
final class QtyMath {

    private QtyMath() {
    }

    /**
     * part / whole, e.g. 0.5 of 2 gives 0.25; a zero whole gives 0.
     */
    static BigDecimal ratio(double part, double whole) {
        if (whole == 0) return BigDecimal.ZERO;
        return BigDecimal.valueOf(part).divide(BigDecimal.valueOf(whole), MathContext.DECIMAL64);
    }
}
