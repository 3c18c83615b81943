package org.ng.exocharts.desktop.trading.orderpanel;

import com.formdev.flatlaf.extras.components.FlatButton;
import com.google.common.util.concurrent.AtomicDouble;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.a_dto.trading.TradeOrderData;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.ui.account.bybit.trade.orders.edit.orderpanel.OrderPanel;

/**
 * The detail view of the order selected in the order list: the order's editor and, below it, the
 * Amend button (shown with placeOrderVisible), which sends the editor's values as an amend of the
 * order, and the Cancel button (shown with cancelVisible), which cancels it. enableButtons enables
 * both. The TP/SL holders are the editor's, shared with it.
 */
public class OrderDetailPanel extends JPanel implements ActionOwner {
    private final OrderPanel panel;

    /**
     * The TP/SL label, partial-position, cancel-all-TP and suggestion switches are handed in by the
     * selection but this view has none of those parts.
     */
    public OrderDetailPanel(TradeOrderData order, OrderPanel panel, AtomicBoolean isEntirePosition,
                            AtomicDouble tp, AtomicDouble tpLimit, AtomicDouble sl, AtomicDouble slLimit,
                            AtomicReference<String> tpTriggerBy, AtomicReference<String> slTriggerBy,
                            AtomicDouble price, AtomicDouble triggerPrice, AtomicBoolean isOrdZeroPrice,
                            boolean tpLabelVisible, boolean slButtonVisible, boolean placeOrderVisible,
                            boolean cancelVisible, boolean partialPositionButtonVisible, boolean cancelAllTpVisible,
                            boolean suggestionsVisible, boolean isReduceOnly, AtomicBoolean enableButtons,
                            Consumer<String> onChange) {
        super(new MigLayout("fillx, insets 0, gap 0, hidemode 3", "[grow,fill]"));
        this.panel = panel;
        add(panel, "growx, wrap");

        FlatButton amend = new DefaultActionButton(this);
        amend.setText("Amend");
        amend.setVisible(placeOrderVisible);
        amend.setEnabled(enableButtons.get());
        amend.addActionListener(e -> amend());

        FlatButton cancel = new FlatButton();
        cancel.setText("Cancel");
        cancel.setVisible(cancelVisible);
        cancel.setEnabled(enableButtons.get());
        cancel.addActionListener(e -> panel.cancelOrder());

        JPanel buttons = new JPanel(new MigLayout("fillx, insets 0, gap 4", "[grow,fill][grow,fill]"));
        buttons.add(amend);
        buttons.add(cancel);
        add(buttons, "growx, gapy 10 0");
    }

    /**
     * The amend waits for the exchange's reply off the event thread; the reply itself comes to the
     * editor on the trade socket.
     */
    public void amend() {
        Thread.ofVirtual().start(() -> {
            CountDownLatch latch = new CountDownLatch(1);
            panel.amendOrder(latch, new AtomicInteger());
            try {
                if (!latch.await(10, TimeUnit.SECONDS))
                    AppLogger2.logger.error("Amend: no reply from the exchange");
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
    }
}
