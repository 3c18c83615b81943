package org.ng.exocharts.desktop.bybit.stream;

import com.bybit.api.client.domain.trade.TimeInForce;
import com.google.common.util.concurrent.AtomicDouble;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.ng.exocharts.desktop.ui.account.AbstractTradingClient;
import org.ng.exocharts.desktop.ui.account.AccountActions;
import org.ng.exocharts.desktop.ui.account.AccountConnection;
import org.ng.exocharts.desktop.ui.account.Instrument;
import org.ng.exocharts.desktop.ui.account.OrderHandler;
import org.ng.exocharts.desktop.ui.account.TradeController;

/**
 * The Bybit order handler that {@link BybitModuleFactory#createHandler} builds for the order entry
 * of one instrument: it shares the entry's holders (side, market/limit, reduce-only, post-only,
 * TP/SL, sizes, prices, trigger) with the panel, so both see each other's updates.
 */
public class TradeContext implements TradeController {
    final OrderHandler orderHandler;
    final Instrument instrument;
    final AbstractTradingClient client;
    final AccountConnection account;
    final AccountActions actions;
    final AtomicBoolean isBuySpotMode;
    final AtomicBoolean isMarketMode;
    final AtomicBoolean isReduceOnlyMode;
    final AtomicBoolean isPostOnlyMode;
    final AtomicBoolean isTpSlMode;
    final AtomicDouble tpPricePerc;
    final AtomicDouble stopPricePerc;
    final AtomicReference timeInForce;
    final AtomicBoolean isBuyLeverageCalculation;
    final AtomicDouble limitPrice;
    final AtomicDouble selectedBaseSize;
    final AtomicDouble selectedQuoteSize;
    final AtomicReference<BigDecimal> totalBalance;
    final AtomicBoolean isConditionalMode;
    final AtomicDouble selectedTriggerPrice;
    final AtomicReference<String> selectedTpPriceTriggerType;
    final AtomicBoolean isTpLimit;
    final AtomicBoolean isSlLimit;

    TradeContext(OrderHandler orderHandler, Instrument instrument, AbstractTradingClient client,
            AccountConnection account, AccountActions actions, AtomicBoolean isBuySpotMode,
            AtomicBoolean isMarketMode, AtomicBoolean isReduceOnlyMode, AtomicBoolean isPostOnlyMode,
            AtomicBoolean isTpSlMode, AtomicDouble tpPricePerc, AtomicDouble stopPricePerc,
            AtomicReference timeInForce, AtomicBoolean isBuyLeverageCalculation, AtomicDouble limitPrice,
            AtomicDouble selectedBaseSize, AtomicDouble selectedQuoteSize, AtomicReference<BigDecimal> totalBalance,
            AtomicBoolean isConditionalMode, AtomicDouble selectedTriggerPrice,
            AtomicReference<String> selectedTpPriceTriggerType, AtomicBoolean isTpLimit, AtomicBoolean isSlLimit) {
        this.orderHandler = orderHandler;
        this.instrument = instrument;
        this.client = client;
        this.account = account;
        this.actions = actions;
        this.isBuySpotMode = isBuySpotMode;
        this.isMarketMode = isMarketMode;
        this.isReduceOnlyMode = isReduceOnlyMode;
        this.isPostOnlyMode = isPostOnlyMode;
        this.isTpSlMode = isTpSlMode;
        this.tpPricePerc = tpPricePerc;
        this.stopPricePerc = stopPricePerc;
        this.timeInForce = timeInForce;
        this.isBuyLeverageCalculation = isBuyLeverageCalculation;
        this.limitPrice = limitPrice;
        this.selectedBaseSize = selectedBaseSize;
        this.selectedQuoteSize = selectedQuoteSize;
        this.totalBalance = totalBalance;
        this.isConditionalMode = isConditionalMode;
        this.selectedTriggerPrice = selectedTriggerPrice;
        this.selectedTpPriceTriggerType = selectedTpPriceTriggerType;
        this.isTpLimit = isTpLimit;
        this.isSlLimit = isSlLimit;
    }

    /**
     * Sends {@code order.create} on the account's trade socket: the side from isBuySpotMode, a
     * market order or a limit order at limitPrice (post-only as its time in force), the size in
     * base units; a conditional order triggers at selectedTriggerPrice (the limit price while none
     * is set), and with TP/SL on, the take profit and stop loss lie tpPricePerc and stopPricePerc
     * away from the trigger, limit or mid price (limit TP/SL make the mode Partial). A refusal
     * reaches the entry's error callback with the exchange's reason.
     */
    @Override
    public void placeOrder() {
        String side = isBuySpotMode.get() ? "Buy" : "Sell";
        if (!orderHandler.canPlaceOrder(side)) return;
        BybitAccount bybit = (BybitAccount) client;
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("category", bybit.getCategory().getCategoryTypeId());
        order.put("symbol", instrument.getSymbol());
        order.put("side", side);
        order.put("orderType", isMarketMode.get() ? "Market" : "Limit");
        order.put("qty", BigDecimal.valueOf(selectedBaseSize.get()).stripTrailingZeros().toPlainString());
        if (!isMarketMode.get()) {
            order.put("price", BigDecimal.valueOf(limitPrice.get()).stripTrailingZeros().toPlainString());
            order.put("timeInForce", isPostOnlyMode.get() ? TimeInForce.POST_ONLY.getDescription()
                    : timeInForce.get() instanceof TimeInForce t ? t.getDescription() : TimeInForce.GTC.getDescription());
        }
        if (isReduceOnlyMode.get()) order.put("reduceOnly", true);
        double mid = instrument.getMidPrice(false).doubleValue();
        double trigger = selectedTriggerPrice.get() > 0 ? selectedTriggerPrice.get() : limitPrice.get();
        if (isConditionalMode.get()) {
            order.put("triggerPrice", BigDecimal.valueOf(trigger).stripTrailingZeros().toPlainString());
            order.put("triggerDirection", trigger > mid ? 1 : 2);
            order.put("triggerBy", selectedTpPriceTriggerType.get());
        }
        double base = isConditionalMode.get() ? trigger : isMarketMode.get() ? mid : limitPrice.get();
        int sign = isBuySpotMode.get() ? 1 : -1;
        if (isTpSlMode.get() && tpPricePerc.get() > 0)
            putTpSl(order, "tp", "takeProfit", base * (1 + sign * tpPricePerc.get() / 100), isTpLimit.get());
        if (isTpSlMode.get() && stopPricePerc.get() > 0)
            putTpSl(order, "sl", "stopLoss", base * (1 - sign * stopPricePerc.get() / 100), isSlLimit.get());
        if (order.containsKey("tpTriggerBy") || order.containsKey("slTriggerBy"))
            order.put("tpslMode", isTpLimit.get() || isSlLimit.get() ? "Partial" : "Full");
        bybit.createOrder(order, orderHandler, refused -> {
            if (refused != null) actions.showError(refused);
        });
    }

    /**
     * A take profit ("tp") or stop loss ("sl") at the price on the instrument's tick, triggered by
     * the entry's trigger type; a limit one rests at that price once triggered.
     */
    private void putTpSl(Map<String, Object> order, String prefix, String field, double price, boolean limit) {
        String text = instrument.scaleToTick(BigDecimal.valueOf(price)).stripTrailingZeros().toPlainString();
        order.put(field, text);
        order.put(prefix + "TriggerBy", selectedTpPriceTriggerType.get());
        if (limit) {
            order.put(prefix + "OrderType", "Limit");
            order.put(prefix + "LimitPrice", text);
        }
    }
}
