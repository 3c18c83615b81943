/*
 * Fills a two-column grid of names and values from one position snapshot, all in the constructor;
 * nothing refreshes it afterwards. It also copies the session's order count into the caller's
 * counter and clears the caller's loading flag once every row is added.
 */
package org.ng.exocharts.desktop.positions.ui;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.a_dto.trading.TradePositionData;
import org.ng.exocharts.desktop.ui.account.AccountActions;
import org.ng.exocharts.desktop.ui.account.OrderHandler;

/**
 * The "Position" tab of the positions view: the figures of the selected position and the number
 * of open orders in its session.
 */
public class PositionDetailPanel extends JPanel {

    public PositionDetailPanel(OrderHandler orderHandler, TradePositionData position, AccountActions actions,
                               AtomicInteger orderCount, AtomicBoolean loading) {
        super(new MigLayout("insets 6, wrap 2, gap 12 2", "[][grow, right]"));
        // Without a client, orderCount keeps whatever value it already held, and the "Open orders"
        // row shows that value.
        if (position.bybitAccountTradedInstrument != null)
            orderCount.set(position.bybitAccountTradedInstrument.getOrderCount());
        row("Symbol", position.symbol);
        row("Side", position.isBuy ? "Long" : "Short");
        row("Size", plain(position.size));
        row("Entry price", plain(position.price));
        row("Value", plain(position.value));
        row("Leverage", plain(position.leverage) + "x");
        row("Unrealised P&L", plain(position.unrealisedPnl));
        row("Realised P&L", plain(position.realisedPnl));
        row("Liquidation", plain(position.liquidation));
        row("TP / SL", OrderKeyFormatter.format(position));
        row("Open orders", String.valueOf(orderCount.get()));
        // Cleared last, after every row is in place.
        loading.set(false);
    }

    private void row(String name, String value) {
        JLabel label = new JLabel(name);
        label.setForeground(UIManager.getColor("Label.disabledForeground"));
        add(label);
        add(new JLabel(value));
    }

    /**
     * Treats zero like null. For example, a realised P&L of 0.00 shows "-" and 12.50 shows "12.5".
     */
    private static String plain(BigDecimal value) {
        return value == null || value.signum() == 0 ? "-" : value.stripTrailingZeros().toPlainString();
    }
}
