/*
 * Prefills two price fields, preferring the trigger of the given TP or SL order over the
 * position's own level. Set runs send. send turns each field into a price string, sending "0" for
 * an empty field, then builds a full-mode trading-stop request for the position's symbol and side
 * and passes it to the account's trade client. The callback maps the raw result to a
 * BybitApIResponse and then either reports the exchange's message as an error or posts a success
 * note through onMessage.
 */
package org.ng.exocharts.desktop.positions.ui;

import com.bybit.api.client.domain.TradeOrderType;
import com.bybit.api.client.domain.TriggerBy;
import com.bybit.api.client.domain.market.response.trading.BybitApIResponse;
import com.bybit.api.client.domain.position.TpslMode;
import com.bybit.api.client.domain.position.request.PositionDataRequest;
import com.bybit.api.client.domain.trade.PositionIdx;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.a_dto.trading.TradeOrderData;
import org.ng.exocharts.desktop.a_dto.trading.TradePositionData;
import org.ng.exocharts.desktop.bybit.stream.AccountData;
import org.ng.exocharts.desktop.bybit.stream.BybitAccount;
import org.ng.exocharts.desktop.bybit.stream.ResponseCallback;
import org.ng.exocharts.desktop.ui.account.AccountActions;
import org.ng.exocharts.desktop.ui.account.OrderHandler;

/**
 * The "TP/SL" tab of the positions view: the take profit and stop loss of the whole position
 * (its TP/SL orders' triggers, else the position's own), and Set, which sends both to the
 * exchange (Bybit set trading stop, market orders on the last price; an empty field removes one).
 */
public class TpSlPanel extends JPanel {

    private final AccountActions actions;
    private final TradePositionData position;
    private final Consumer<String> onMessage;
    final JTextField takeProfit = new JTextField(10);
    final JTextField stopLoss = new JTextField(10);

    public TpSlPanel(OrderHandler orderHandler, boolean tpExpanded, boolean slExpanded, boolean useTpSl,
                     boolean qtyInUsd, boolean orderInUsd, boolean isBuy, AccountActions actions,
                     TradePositionData position, TradeOrderData tpOrder, TradeOrderData slOrder, boolean tpInUsd,
                     boolean slInUsd, boolean closeInUsd, Consumer<Boolean> onFlag, Consumer<String> onMessage,
                     AtomicBoolean expanded) {
        super(new MigLayout("insets 6, wrap 2, gap 8 4", "[][grow, fill]"));
        this.actions = actions;
        this.position = position;
        this.onMessage = onMessage;
        // For example, a TP order trigger of 70000.00 shows "70000". A null or zero level leaves
        // the field empty.
        takeProfit.setText(price(tpOrder != null ? tpOrder.tpTriggerPrice : position.takeProfit));
        stopLoss.setText(price(slOrder != null ? slOrder.slTriggerPrice : position.stopLoss));
        add(new JLabel("Take profit"));
        add(takeProfit);
        add(new JLabel("Stop loss"));
        add(stopLoss);
        PrimaryPositionButton set = new PrimaryPositionButton(this);
        set.setText("Set");
        set.addActionListener(e -> send());
        add(set, "span 2, right");
    }

    private static String price(BigDecimal value) {
        // Returns an empty string, not "-", so an unset level reads back in send as "no price".
        return value == null || value.signum() == 0 ? "" : value.stripTrailingZeros().toPlainString();
    }

    /**
     * A field must hold a positive number or nothing.
     */
    private static String field(JTextField field, String name) {
        // For example, " 65000.50 " yields "65000.5" and an empty field yields "0". "-1" throws
        // with the field's name, and "abc" throws from the BigDecimal constructor. Both land in
        // send's catch.
        String text = field.getText().trim();
        if (text.isEmpty()) return "0";
        BigDecimal value = new BigDecimal(text);
        if (value.signum() <= 0) throw new NumberFormatException(name + " must be positive");
        return value.stripTrailingZeros().toPlainString();
    }

    void send() {
        String tp;
        String sl;
        try {
            tp = field(takeProfit, "Take profit");
            sl = field(stopLoss, "Stop loss");
        } catch (NumberFormatException e) {
            // The message built in field is not shown. The error quotes the raw text of both
            // fields instead.
            actions.showError("Invalid price: " + takeProfit.getText() + " / " + stopLoss.getText());
            return;
        }
        // A position whose client is not a BybitAccount throws ClassCastException here.
        BybitAccount account = (BybitAccount) position.bybitAccountTradedInstrument;
        // positionIdx 1 maps to HEDGE_MODE_BUY and 2 maps to HEDGE_MODE_SELL. Any other value, 0
        // included, maps to ONE_WAY_MODE.
        PositionDataRequest request = PositionDataRequest.builder()
                .category(account.getCategory())
                .symbol(position.symbol)
                .positionIdx(position.positionIdx == 1 ? PositionIdx.HEDGE_MODE_BUY
                        : position.positionIdx == 2 ? PositionIdx.HEDGE_MODE_SELL : PositionIdx.ONE_WAY_MODE)
                .tpslMode(TpslMode.FULL)
                .takeProfit(tp)
                .stopLoss(sl)
                .tpTriggerBy(TriggerBy.LAST_PRICE)
                .slTriggerBy(TriggerBy.LAST_PRICE)
                .tpOrderType(TradeOrderType.MARKET)
                .slOrderType(TradeOrderType.MARKET)
                .build();
        // Transport errors and refusals both go to actions.showError. Only a successful answer
        // reaches onMessage.
        account.getTradeClient().setTradingStop(request, new ResponseCallback<>(
                result -> {
                    // The shared mapper converts the untyped result. wasSuccess then decides
                    // between the exchange's retMsg and the success note.
                    BybitApIResponse<?> response = AccountData.mapper.convertValue(result, BybitApIResponse.class);
                    if (!response.wasSuccess()) {
                        actions.showError(response.retMsg);
                        return;
                    }
                    onMessage.accept(position.symbol + ": TP/SL set");
                },
                error -> actions.showError(String.valueOf(error.getMessage()))));
    }
}
