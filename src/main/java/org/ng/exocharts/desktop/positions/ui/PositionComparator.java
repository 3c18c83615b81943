/*
 * Orders TradePositionData rows by the table column fixed at construction. Exchange, user and
 * symbol are compared as cleaned text, and the other columns by their own compareTo or
 * Double.compare.
 */
package org.ng.exocharts.desktop.positions.ui;

import java.util.Comparator;

import org.ng.exocharts.desktop.a_dto.trading.TradePositionData;
import org.ng.exocharts.desktop.system.TextUtils;

public class PositionComparator implements Comparator<Object> {

    private final int column;

    public PositionComparator(int column) {
        this.column = column;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Any argument that isn't a position makes the pair compare equal (0).
        if (!(o1 instanceof TradePositionData)) return 0;
        if (!(o2 instanceof TradePositionData)) return 0;

        TradePositionData pos1 = (TradePositionData) o1;
        TradePositionData pos2 = (TradePositionData) o2;

        switch (column) {
            case 0: // Exchange
                // Both sides go through TextUtils.clean before compareTo, so the order follows the
                // cleaned strings rather than the raw ones.
                return TextUtils.clean(pos1.exchange.toString()).compareTo(TextUtils.clean(pos2.exchange.toString()));
            case 1: // User
                return TextUtils.clean(pos1.exchangeUserID).compareTo(TextUtils.clean(pos2.exchangeUserID));
            case 2: // Symbol
                return TextUtils.clean(pos1.symbol).compareTo(TextUtils.clean(pos2.symbol));
            case 3: // Price
                return pos1.price.compareTo(pos2.price);
            case 4: // Size
                return pos1.size.compareTo(pos2.size);
            case 5: // USD
                // qtyUSD is a primitive double, so it needs Double.compare instead of compareTo.
                return Double.compare(pos1.qtyUSD, pos2.qtyUSD);
            case 6: // P&L
                return pos1.unrealisedPnl.compareTo(pos2.unrealisedPnl);
            case 7: // Liquidation
                return pos1.liquidation.compareTo(pos2.liquidation);
            case 8:
                // Column 8 compares the strings OrderKeyFormatter builds for each position.
                return OrderKeyFormatter.format(pos1).compareTo(OrderKeyFormatter.format(pos2));
            case 9: // Leverage
                return pos1.leverage.compareTo(pos2.leverage);
            // An unknown column index leaves every pair equal, so the sort keeps no particular
            // order.
            default:
                return 0;
        }
    }
}
