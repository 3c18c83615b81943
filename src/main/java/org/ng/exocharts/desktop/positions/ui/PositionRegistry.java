package org.ng.exocharts.desktop.positions.ui;

import java.awt.Component;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import javax.swing.table.DefaultTableModel;

import org.ng.exocharts.desktop.a_dto.trading.TradeOrderData;
import org.ng.exocharts.desktop.a_dto.trading.TradePositionData;
import org.ng.exocharts.desktop.a_dto.util.SwingGL;
import org.ng.exocharts.desktop.bybit.stream.AccountListener;
import org.ng.exocharts.desktop.ui.account.AbstractTradingClient;
import org.ng.exocharts.desktop.ui.account.AccountConnection;

/**
 * The open positions of the watched accounts, one row each, as the table model of the positions
 * view: every cell holds the whole position. It also finds the open TP/SL and reduce-only orders
 * of a position in the position's session.
 */
public class PositionRegistry extends DefaultTableModel {

    public static final String[] columnNames = {"Exchange", "User", "Symbol", "Price", "Size", "USD", "P&L",
            "Liquidation", "TP/SL", "Leverage"};

    private final ArrayList<TradePositionData> positions = new ArrayList<>();
    private final List<PositionPanel> listeners = new CopyOnWriteArrayList<>();

    /**
     * The panel hears of every change and keeps or drops the position it shows.
     */
    public void addListener(PositionPanel panel) {
        listeners.add(panel);
    }

    /**
     * Connects the account for the view and shows the positions of every session it opens for
     * them.
     */
    public void watch(AccountConnection account, Component view) {
        if (!(account instanceof AccountListener bybit)) return;
        bybit.addSessionListener(session -> session.subscribePositions(this::update));
        account.register(view);
    }

    /**
     * Adds, replaces (by uniqueID) or, when it is no longer valid, removes the position, on the
     * Swing thread.
     */
    public void update(TradePositionData position) {
        SwingGL.invokeLater(() -> {
            int row = -1;
            for (int i = 0; i < positions.size(); i++)
                if (positions.get(i).uniqueID.equals(position.uniqueID)) row = i;
            if (!position.isValid) {
                if (row < 0) return;
                positions.remove(row);
                fireTableRowsDeleted(row, row);
                listeners.forEach(PositionPanel::clearPosition);
                return;
            }
            position.qtyUSD = position.value == null ? 0 : position.value.doubleValue();
            if (row < 0) {
                positions.add(position);
                fireTableRowsInserted(positions.size() - 1, positions.size() - 1);
                return;
            }
            positions.set(row, position);
            fireTableRowsUpdated(row, row);
            for (PositionPanel panel : listeners) {
                TradePositionData shown = panel.getSelectedPosition();
                if (shown != null && shown.uniqueID.equals(position.uniqueID)) {
                    panel.clearContent(false);
                    panel.selectPosition(position);
                }
            }
        });
    }

    public List<TradePositionData> getPositions() {
        return new ArrayList<>(positions);
    }

    @Override
    public int getRowCount() {
        return positions == null ? 0 : positions.size();
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }

    @Override
    public Object getValueAt(int row, int column) {
        return row < 0 || row >= positions.size() ? null : positions.get(row);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return TradePositionData.class;
    }

    /**
     * The text of a position's cell in the column.
     */
    static String cellText(TradePositionData p, int column) {
        return switch (column) {
            case 0 -> p.exchangeName;
            case 1 -> p.exchangeUserID;
            case 2 -> p.symbol + (p.isBuy ? " Long" : " Short");
            case 3 -> plain(p.price);
            case 4 -> plain(p.size);
            case 5 -> plain(BigDecimal.valueOf(p.qtyUSD));
            case 6 -> plain(p.unrealisedPnl);
            case 7 -> plain(p.liquidation);
            case 8 -> OrderKeyFormatter.format(p);
            case 9 -> plain(p.leverage) + "x";
            default -> "";
        };
    }

    private static String plain(BigDecimal value) {
        return value == null ? "-" : value.stripTrailingZeros().toPlainString();
    }

    public TradeOrderData findTakeProfitOrder(TradePositionData position) {
        return first(position, o -> o.isTP && !o.isPartialTPSL);
    }

    public TradeOrderData findStopLossOrder(TradePositionData position) {
        return first(position, o -> o.isSL && !o.isPartialTPSL);
    }

    /**
     * The partial TP/SL orders of the position.
     */
    public ArrayList<TradeOrderData> findCloseOrders(TradePositionData position) {
        return orders(position, o -> (o.isTP || o.isSL) && o.isPartialTPSL);
    }

    /**
     * The reduce-only orders of the position that are not TP/SL orders.
     */
    public ArrayList<TradeOrderData> findReduceOrders(TradePositionData position) {
        return orders(position, o -> o.isReduceOnly && !o.isTP && !o.isSL);
    }

    private static TradeOrderData first(TradePositionData position, Predicate<TradeOrderData> filter) {
        ArrayList<TradeOrderData> found = orders(position, filter);
        return found.isEmpty() ? null : found.get(0);
    }

    private static ArrayList<TradeOrderData> orders(TradePositionData position, Predicate<TradeOrderData> filter) {
        ArrayList<TradeOrderData> found = new ArrayList<>();
        AbstractTradingClient client = position.bybitAccountTradedInstrument;
        if (client == null) return found;
        for (TradeOrderData order : client.orders.values())
            if (position.symbol.equals(order.symbol) && order.positionLinkedIdx == position.positionIdx && filter.test(order))
                found.add(order);
        return found;
    }
}
