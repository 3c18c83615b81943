/*
 * Orders table rows of TradeOrderData by one column index fixed at construction. When
 * OrdersTableModel.getRefreshGuard() returns 0, most columns compare the display text built by
 * TradeOrderCellRenderer. Trigger prices and creation time are compared as raw values. Pairs where
 * either side is not an order, and unknown columns, compare as equal. With any other guard value
 * the column index itself is returned.
 */
package org.ng.exocharts.desktop.trading.orderpanel;

import java.util.Comparator;

import org.ng.exocharts.desktop.a_dto.trading.TradeOrderData;
import org.ng.exocharts.desktop.system.TextUtils;

public class TradeOrderComparator implements Comparator<Object> {
    private final int column;

    public TradeOrderComparator(int column) {
        this.column = column;
    }

    @Override
    public int compare(Object o1, Object o2) {
        int i = OrdersTableModel.getRefreshGuard();
        boolean isOrder = o1 instanceof TradeOrderData;
        if (i == 0) {
            if (!isOrder)
                return 0;
            isOrder = o2 instanceof TradeOrderData;
        }
        // If either argument is not a TradeOrderData the pair counts as equal.
        if (!isOrder)
            return 0;
        TradeOrderData data1 = (TradeOrderData) o1;
        TradeOrderData data2 = (TradeOrderData) o2;
        // result starts as the column index and is returned as is when the guard is nonzero.
        int result = column;
        if (i == 0)
            switch (result) {
                case 0:
                    // Only the left exchange name passes through nullToEmpty; the right side is
                    // compared as returned by toString().
                    result = TextUtils.nullToEmpty(data1.exchange.toString()).compareTo(
                            data2.exchange.toString());
                    break;
                case 1:
                    result = TextUtils.nullToEmpty(data1.exchangeUserID).compareTo(
                            TextUtils.nullToEmpty(data2.exchangeUserID));
                    break;
                case 2:
                    result = TextUtils.nullToEmpty(data1.symbol).compareTo(
                            TextUtils.nullToEmpty(data2.symbol));
                    break;
                case 3:
                    result = TradeOrderCellRenderer.typeText(data1).compareTo(TradeOrderCellRenderer.typeText(data2));
                    break;
                case 4:
                    result = TradeOrderCellRenderer.quantityText(data1, true, false)
                            .compareTo(TradeOrderCellRenderer.quantityText(data2, true, false));
                    break;
                case 5:
                    // Renderer text is compared as strings, so a price shown as "10" sorts before
                    // one shown as "9".
                    result = TradeOrderCellRenderer.priceText(data1).compareTo(TradeOrderCellRenderer.priceText(data2));
                    break;
                case 6:
                    result = TradeOrderCellRenderer.filledText(data1).compareTo(TradeOrderCellRenderer.filledText(data2));
                    break;
                case 7:
                    result = TradeOrderCellRenderer.triggerText(data1).compareTo(TradeOrderCellRenderer.triggerText(data2));
                    break;
                case 8:
                    // Trigger prices are compared by their own compareTo, numerically rather than
                    // as text.
                    result = data1.tpTriggerPrice.compareTo(data2.tpTriggerPrice);
                    break;
                case 9:
                    result = TradeOrderCellRenderer.tpLimitText(data1).compareTo(TradeOrderCellRenderer.tpLimitText(data2));
                    break;
                case 10:
                    result = data1.slTriggerPrice.compareTo(data2.slTriggerPrice);
                    break;
                case 11:
                    result = TradeOrderCellRenderer.slLimitText(data1).compareTo(TradeOrderCellRenderer.slLimitText(data2));
                    break;
                case 12:
                    result = data1.createdTime.compareTo(data2.createdTime);
                    break;
                default:
                    return 0;
            }
        return result;
    }
}
