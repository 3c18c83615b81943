/*
 * Builds a form for closing part of a position: a quantity field prefilled with the whole size, a
 * price field, a Close button, an error label, and one toggle button for each partial TP/SL or
 * reduce-only order passed in. Close runs send. send parses and range-checks both fields, builds
 * an order map for the side opposite the position, and hands it to the account with a callback.
 * The shared errorMessage reference keeps the last refusal text, so a panel built later from the
 * same reference shows it again.
 */
package org.ng.exocharts.desktop.positions.ui;


import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.a_dto.trading.TradeOrderData;
import org.ng.exocharts.desktop.a_dto.trading.TradePositionData;
import org.ng.exocharts.desktop.a_dto.util.SwingGL;
import org.ng.exocharts.desktop.bybit.stream.BybitAccount;
import org.ng.exocharts.desktop.ui.account.AccountActions;
import org.ng.exocharts.desktop.ui.account.OrderHandler;

/**
 * The "Partial" tab of the positions view: the position's open partial TP/SL and reduce-only
 * orders, and Close, which sends a reduce-only order against the position on the trade socket
 * (order.create): the quantity given, at the price given or at market when the price is empty.
 * The last refusal stays shown.
 */
public class PartialClosePanel extends JPanel {

    private final OrderHandler orderHandler;
    private final AccountActions actions;
    private final TradePositionData position;
    /**
     * Read once in the constructor to seed the label. Written by showError and reset to empty when
     * an order is accepted.
     */
    private final AtomicReference<String> errorMessage;
    /**
     * Holds the quantity to close. send requires it to be above zero and no larger than the
     * position size.
     */
    final JTextField quantity = new JTextField(10);
    /**
     * A blank or whitespace-only text means a market order.
     */
    final JTextField price = new JTextField(10);
    private final JLabel error = new JLabel();

    public PartialClosePanel(OrderHandler orderHandler, AccountActions actions, PositionRegistry registry,
                             TradePositionData position, ArrayList<TradeOrderData> closeOrders,
                             ArrayList<TradeOrderData> reduceOrders, AtomicReference<String> errorMessage,
                             AtomicBoolean expanded, boolean tpInUsd, boolean slInUsd, boolean closeInUsd,
                             Consumer<Boolean> onFlag, Consumer<String> onMessage, AtomicBoolean panelExpanded) {
        super(new MigLayout("insets 6, wrap 2, gap 8 4, hidemode 3", "[][grow, fill]"));
        this.orderHandler = orderHandler;
        this.actions = actions;
        this.position = position;
        this.errorMessage = errorMessage;
        // Shows the size in plain form: 0.500 becomes "0.5" and 1E+1 becomes "10". A null size
        // leaves the field empty, so send reports invalid input.
        quantity.setText(position.size == null ? "" : position.size.stripTrailingZeros().toPlainString());
        add(new JLabel("Quantity"));
        add(quantity);
        add(new JLabel("Price"));
        add(price);
        // Shows "Market" while the field is empty, which matches send treating a blank price as a
        // market order.
        price.putClientProperty("JTextField.placeholderText", "Market");
        PrimaryTradeButton close = new PrimaryTradeButton(this);
        close.setText("Close");
        close.addActionListener(e -> send());
        add(close, "span 2, right");
        error.setForeground(UIManager.getColor("Component.error.focusedBorderColor"));
        error.setText(errorMessage.get());
        add(error, "span 2");
        // The copy leaves the caller's lists untouched. Partial TP/SL buttons come first, then
        // reduce-only ones.
        ArrayList<TradeOrderData> orders = new ArrayList<>(closeOrders);
        orders.addAll(reduceOrders);
        for (TradeOrderData order : orders) {
            OrderToggleButton button = new OrderToggleButton(order);
            // A TP order shows its TP trigger, an SL order its SL trigger, and any other order its
            // limit price. For example, a TP of qty 0.100 with trigger 65000.0 reads "TP 0.1 @
            // 65000".
            BigDecimal at = order.isTP ? order.tpTriggerPrice : order.isSL ? order.slTriggerPrice : order.price;
            button.setText((order.isTP ? "TP " : order.isSL ? "SL " : "Reduce ") + order.qty.stripTrailingZeros().toPlainString()
                    + " @ " + (at == null ? "-" : at.stripTrailingZeros().toPlainString()));
            add(button, "span 2, growx");
        }
    }

    /**
     * The label update is queued with SwingGL.invokeLater, so the method serves both the button
     * path and the order callback.
     */
    private void showError(String message) {
        errorMessage.set(message);
        SwingGL.invokeLater(() -> error.setText(message));
        actions.showError(message);
    }

    void send() {
        BigDecimal qty;
        BigDecimal limit = null;
        try {
            // Trimmed before parsing. An empty quantity throws NumberFormatException and ends in
            // "Invalid quantity or price".
            qty = new BigDecimal(quantity.getText().trim());
            if (!price.getText().isBlank()) limit = new BigDecimal(price.getText().trim());
        } catch (NumberFormatException e) {
            showError("Invalid quantity or price");
            return;
        }
        // Requires 0 < qty <= size, and a positive price when one is given. With size 2, qty 2 and
        // 2.00 pass because compareTo ignores scale, while 0 and 2.5 are refused.
        if (qty.signum() <= 0 || qty.compareTo(position.size) > 0 || (limit != null && limit.signum() <= 0)) {
            showError("Quantity must lie between 0 and " + position.size.stripTrailingZeros().toPlainString());
            return;
        }
        // A position whose client is not a BybitAccount throws ClassCastException here.
        BybitAccount account = (BybitAccount) position.bybitAccountTradedInstrument;
        // LinkedHashMap keeps the fields in the order they are put.
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("category", account.getCategory().getCategoryTypeId());
        order.put("symbol", position.symbol);
        // A long position (isBuy) is closed with Sell and a short one with Buy.
        order.put("side", position.isBuy ? "Sell" : "Buy");
        order.put("orderType", limit == null ? "Market" : "Limit");
        order.put("qty", qty.stripTrailingZeros().toPlainString());
        if (limit != null) order.put("price", limit.stripTrailingZeros().toPlainString());
        order.put("positionIdx", position.positionIdx);
        order.put("reduceOnly", true);
        // A null answer counts as accepted and resets the shared text. Any other answer is shown
        // through showError.
        account.createOrder(order, orderHandler, refused -> {
            if (refused != null) showError(refused);
            else errorMessage.set("");
        });
    }
}
