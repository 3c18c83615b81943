package org.ng.exocharts.desktop.trading.orderpanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.ng.exocharts.desktop.a_dto.trading.OrderPnLData;
import org.ng.exocharts.desktop.a_dto.trading.TradeOrderData;

/**
 * The batched refresh of {@link OrdersTableModel}: the latest PnL queued per order reaches its
 * row, and the rows are repainted once.
 */
class RefreshAction implements ActionListener {
    private final OrdersTableModel model;

    RefreshAction(OrdersTableModel model) {
        this.model = model;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        model.refreshPending.set(false);
        synchronized (model.orders) {
            for (TradeOrderData order : model.orders) {
                OrderPnLData pnl = order.uniqueID == null ? null : model.pnlByUniqueId.remove(order.uniqueID);
                if (pnl != null) order.qtyUSD = pnl.qtyUSD;
            }
        }
        model.fireTableRowsUpdated(0, Math.max(0, model.getRowCount() - 1));
    }
}
