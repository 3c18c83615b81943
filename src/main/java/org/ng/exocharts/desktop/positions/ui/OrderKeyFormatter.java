package org.ng.exocharts.desktop.positions.ui;

import java.math.BigDecimal;

import org.ng.exocharts.desktop.a_dto.trading.TradePositionData;

/**
 * The TP/SL text of a position, "take profit / stop loss", with "-" for one that is not set.
 */
final class OrderKeyFormatter {

    private OrderKeyFormatter() {
    }

    static String format(TradePositionData position) {
        return price(position.takeProfit) + " / " + price(position.stopLoss);
    }

    private static String price(BigDecimal value) {
        return value == null || value.signum() == 0 ? "-" : value.stripTrailingZeros().toPlainString();
    }
}
