/*
 * Shows an editing view for one selected trade order, holding that order in an AtomicReference and
 * rebuilding the child components whenever the selection changes. select() waits for the order's
 * trading instrument and then the account client to be ready. It then builds an OrderPanel and an
 * OrderDetailPanel on the Swing thread. Both panels share the same mutable holders for scope,
 * TP/SL prices, trigger sources and prices, so an edit in one is seen by the other.
 * removeStaleSelection() drops the view when the order leaves the OrdersTableModel, and
 * clearSelection() empties it and resets the shared counter.
 */
package org.ng.exocharts.desktop.trading.orderpanel;

import com.formdev.flatlaf.extras.components.FlatButton;
import com.google.common.util.concurrent.AtomicDouble;

import java.awt.Component;
import java.awt.Container;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.UIManager;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.a_dto.trading.TradeOrderData;
import org.ng.exocharts.desktop.a_dto.trading.TradePositionData;
import org.ng.exocharts.desktop.a_dto.util.SwingGL;
import org.ng.exocharts.desktop.alerts.IconResources;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.system.TextUtils;
import org.ng.exocharts.desktop.ui.account.AbstractTradingClient;
import org.ng.exocharts.desktop.ui.account.AccountActions;
import org.ng.exocharts.desktop.ui.account.BasePanel;
import org.ng.exocharts.desktop.ui.account.OrderHandler;
import org.ng.exocharts.desktop.ui.account.bybit.trade.orders.edit.orderpanel.OrderPanel;

public class TradeOrderPanel extends BasePanel {
    /**
     * Static, so it is shared by every instance; it is reset to 0 when a different order id is
     * selected or the selection is cleared.
     */
    private static final AtomicInteger selectionCounter = new AtomicInteger(0);

    private final OrdersTableModel orderSource;

    private final AccountActions tpSlContext;

    private final OrderHandler parentPanel;
    /**
     * The async build compares against this reference to discard work for an order that is no
     * longer selected.
     */
    private final AtomicReference<TradeOrderData> selectedOrder = new AtomicReference<>(null);

    public TradeOrderData getSelectedOrder() {
        return selectedOrder.get();
    }

    public TradeOrderPanel(OrderHandler parentPanel, OrdersTableModel orderModel, StyledTable table, AccountActions tpSlContext) {
        super(new MigLayout("fill, insets 0, gap 0"));
        // The model learns about this panel here so it can call back into select and the clearing
        // methods.
        orderModel.setSelectionController(this);

        orderSource = orderModel;
        this.tpSlContext = tpSlContext;

        this.parentPanel = parentPanel;
    }

    /**
     * With a guard value of 0, a null order is ignored, and reselecting the order already shown
     * returns early unless preventSelection is set. Otherwise the cancelled flag decides between
     * rebuilding and clearing.
     */
    public void select(TradeOrderData order) {
        int mode = OrdersTableModel.getRefreshGuard();

        if (mode == 0 && order == null)
            return;
        TradeOrderData currentSelectedOrder = mode == 0 ? selectedOrder.get() : order;

        boolean b;

        if (mode == 0 && currentSelectedOrder == null) {
            b = order.isCancelledOrder;
        } else {
            if (mode == 0)
                currentSelectedOrder = selectedOrder.get();
            b = currentSelectedOrder.uniqueID.equals(order.uniqueID);
            if (mode == 0) {
                // the same order is already shown and no hidden selection was requested
                if (b && !order.preventSelection)
                    return;
                b = order.isCancelledOrder;
            }
        }

        // Cancelled and filled orders are never shown; they fall through to the clearing step at
        // the end.
        if (mode == 0 && !b && !order.isFilledOrder) {
            for (Component c : getComponents())
                remove(c);

            // Switching to a different order id restarts the selection counter, while reselecting
            // the same id keeps it.
            if (selectedOrder.get() != null && !selectedOrder.get().orderId.equals(order.orderId))
                selectionCounter.set(0);
            selectedOrder.set(order);

            AbstractTradingClient accountInstrument = order.bybitAccountTradedInstrument;
            // The view is built only after the instrument's completion future and then the
            // account's ready future finish, and the UI work itself is posted to the Swing thread.
            order.tradingInstrument.getCompletion().thenRun(() -> accountInstrument.getReady().thenRun(() -> SwingGL.invokeLater(() -> {
                        // A newer select or a close may have replaced the selection while the
                        // futures were pending, so a stale build stops here.
                        if (selectedOrder.get() != order)
                            return;
                        int j = OrdersTableModel.getRefreshGuard();
                        // Scope starts as entire position unless the order is a partial TP/SL
                        // limit order without the entire flag; for example, a limit order with
                        // isPartialTPSL true and isTpSlEntirePosition false starts as Partial.
                        AtomicBoolean isEntirePosition = new AtomicBoolean(order.isTpSlEntirePosition || !order.isPartialTPSL || !order.isLimitOrder);
                        AtomicDouble tp = new AtomicDouble(order.tpTriggerPrice.doubleValue());
                        AtomicDouble tpLimit = new AtomicDouble(order.tpLimitPrice.doubleValue());
                        AtomicDouble sl = new AtomicDouble(order.slTriggerPrice.doubleValue());
                        AtomicDouble slLimit = new AtomicDouble(order.slLimitPrice.doubleValue());

                        // TP and SL orders use their own triggerBy for the matching side, other
                        // orders take their attached tpTriggerBy and slTriggerBy, and only
                        // conditional orders get an order trigger source.
                        AtomicReference<String> tpTriggerBy = new AtomicReference<>(order.isTP ? order.triggerBy : order.tpTriggerBy);
                        AtomicReference<String> slTriggerBy = new AtomicReference<>(order.isSL ? order.triggerBy : order.slTriggerBy);
                        AtomicReference<String> ordTriggerBy = new AtomicReference<>(order.isConditional ? order.triggerBy : "");

                        // empty or unknown trigger sources fall back to the last price
                        if (j == 0) {
                            if (!TextUtils.hasText(tpTriggerBy.get()) || TextUtils.nullToEmpty(tpTriggerBy.get()).equals("UNKNOWN"))
                                tpTriggerBy.set("LastPrice");
                            if (!TextUtils.hasText(slTriggerBy.get()) || TextUtils.nullToEmpty(slTriggerBy.get()).equals("UNKNOWN"))
                                slTriggerBy.set("LastPrice");
                            if (!TextUtils.hasText(ordTriggerBy.get()) || TextUtils.nullToEmpty(ordTriggerBy.get()).equals("UNKNOWN"))
                                ordTriggerBy.set("LastPrice");
                        } else {
                            tpTriggerBy.set("LastPrice");
                            slTriggerBy.set("LastPrice");
                            ordTriggerBy.set("LastPrice");
                        }

                        AtomicDouble price = new AtomicDouble(order.price.doubleValue());

                        // an order without a price takes the price of its linked position
                        if (order.price.doubleValue() == 0.0D) {
                            for (TradePositionData p : accountInstrument.positions.values()) {
                                boolean sameSym = TextUtils.nullToEmpty(p.symbol).equals(order.symbol);
                                boolean sameAcc = TextUtils.nullToEmpty(p.exchangeUserID).equals(order.exchangeUserID);
                                boolean sameEx = p.exchange == order.exchange;
                                boolean sameIdx = p.positionIdx == order.positionLinkedIdx;
                                if (j != 0) {
                                    if (sameSym)
                                        price.set(p.price.doubleValue());
                                    break;
                                }
                                if (sameSym && sameAcc && sameEx && sameIdx) {
                                    price.set(p.price.doubleValue());
                                    break;
                                }
                            }
                        }
                        AtomicDouble triggerPrice = new AtomicDouble(order.triggerPrice.doubleValue());

                        // Marks conditional orders that carry no limit price.
                        AtomicBoolean isOrdZeroPrice = new AtomicBoolean((order.isConditional) && (order.price.doubleValue() == 0.0D));
                        FlatButton button = new FlatButton();


                        button.setButtonType(FlatButton.ButtonType.borderless);
                        button.setIcon(IconResources.closeSmallAlt.withColor(() -> UIManager.getColor("Menu.icon.arrowColor")));
                        // The reference is cleared before the view is removed, so any build still
                        // pending for this order stops at its selection check.
                        button.addActionListener(e -> {
                            selectedOrder.set(null);
                            clearSelection(true);
                        });
                        button.setToolTipText("Close Order Panel");

                        boolean placeOrderVisibility = true;
                        boolean cancelAllOrdersVisible = true;
                        boolean partialPositionButtonVisible = false;
                        boolean cancelAllTpVisible = false;
                        boolean suggestionsVisible = false;
                        boolean isReduceOnly = false;
                        boolean tpLabelVisible = j == 0 ? !(order.isTP || order.isSL) : order.isTP;
                        boolean slButtonVisible = j == 0 ? !(order.isTP || order.isSL) : order.isTP;
                        AtomicBoolean enableBtn = new AtomicBoolean(true);

                        // Both panels receive the same holder objects, so a value changed in one
                        // panel shows in the other.
                        OrderPanel panel = new OrderPanel(parentPanel, tpSlContext, order, isEntirePosition, tp, tpLimit, sl, slLimit, tpTriggerBy, slTriggerBy, ordTriggerBy, price, triggerPrice, button,
                                isOrdZeroPrice, placeOrderVisibility, cancelAllOrdersVisible, cancelAllTpVisible, isReduceOnly, enableBtn, p -> {
                                });
                        OrderDetailPanel detPanel = new OrderDetailPanel(order, panel, isEntirePosition, tp, tpLimit, sl, slLimit, tpTriggerBy, slTriggerBy, price, triggerPrice, isOrdZeroPrice, tpLabelVisible, slButtonVisible, placeOrderVisibility, cancelAllOrdersVisible, partialPositionButtonVisible, cancelAllTpVisible, suggestionsVisible, isReduceOnly, enableBtn, p -> {
                        });

                        // Children are removed again right before adding, so only one detail panel
                        // is present even if another build finished in between.
                        for (Component c : getComponents())
                            remove(c);
                        add(detPanel, "grow");
                        if (j == 0) {
                            // An order flagged preventSelection has its view built hidden and is
                            // cancelled at once through the OrderPanel, and the flag is reset so a
                            // later select shows it normally.
                            if (order.preventSelection) {
                                order.preventSelection = false;
                                detPanel.setVisible(false);
                                panel.cancelOrder();
                            }

                            revalidate();
                            repaint();
                        }

                        Container parent = getParent();
                        if (j == 0) {
                            if (parent == null) return;
                            getParent().revalidate();
                            parent = getParent();
                        }
                        parent.repaint();
                    }))
                            .exceptionally(ex -> {
                                // This handler covers failures of the ready stage or of posting
                                // the Swing task; the outer one covers failures of the instrument
                                // completion stage. Each is tagged with its own suffix and logged.
                                tpSlContext.showError((new StringBuilder()).append(ex.getMessage()).append(" [0202_2]").toString());
                                AppLogger2.logger.error(ex);
                                return null;
                            }))
                    .exceptionally(ex -> {
                        tpSlContext.showError((new StringBuilder()).append(ex.getMessage()).append(" [0202_1]").toString());
                        AppLogger2.logger.error(ex);
                        return null;
                    });
            return;
        }
        // For an order that is not shown, the flag is reset and any current view is removed.
        order.preventSelection = false;
        clearSelection(true);
    }

    /**
     * When getMode() is nonzero, the view is kept only if some order in the model still has the
     * selected uniqueID. Otherwise every child is removed and the selection is nulled, and layout
     * is refreshed only if something was removed.
     */
    public void removeStaleSelection() {
        int i = OrdersTableModel.getMode();
        TradeOrderData currentSelectedOrder = selectedOrder.get();
        boolean found = false;

        if (i == 0 || currentSelectedOrder != null) {
            if (i != 0)
                currentSelectedOrder = selectedOrder.get();
            String uid = currentSelectedOrder.uniqueID;

            for (TradeOrderData o1 : orderSource.getOrders()) {
                boolean same = o1.uniqueID.equals(uid);

                if (i == 0) {
                    found = same;
                    break;
                }

                if (same)
                    found = true;
            }
        }
        if (i != 0 && found) return;

        boolean cleared = false;
        Component[] components = getComponents();

        // When getMode() returns 0, only the first listed order is checked. The first child is
        // then removed without revalidation, and the selection is nulled only when the panel has
        // no children.
        if (i == 0) {
            if (components.length > 0)
                remove(components[0]);
            else
                selectedOrder.set(null);
            repaint();
            return;
        }

        for (Component c : components) {
            remove(c);

            cleared = true;
        }
        selectedOrder.set(null);

        if (cleared) {
            revalidate();
            repaint();
        }
    }

    /**
     * With a guard value of 0, this removes every child and clears both the selection and the
     * counter. Layout is refreshed only when forceRepaint is true, first here and then on the
     * parent if one is attached.
     */
    public void clearSelection(boolean forceRepaint) {
        Component[] components = getComponents();
        int i = OrdersTableModel.getRefreshGuard();
        if (i != 0 && components.length > 0) {
            remove(components[0]);
        } else {
            for (Component c : components)
                remove(c);
            selectedOrder.set(null);
            selectionCounter.set(0);
        }
        if (i == 0) {
            if (!forceRepaint) return;
            revalidate();
            repaint();
        }
        // The parent is revalidated too, so its layout reflects this panel shrinking once the
        // detail view is gone.
        Container container = getParent();
        if (i == 0) {
            if (container == null) return;
            getParent().revalidate();
            container = getParent();
        }
        container.repaint();
    }
}
