package org.ng.exocharts.desktop.bybit.stream;

import com.bybit.api.client.domain.market.response.trading.BybitWsTradingWsAuthResponse;
import com.bybit.api.client.domain.market.response.trading.BybitWsTradingWsDataResponse;
import com.bybit.api.client.domain.trade.TimeInForce;
import com.bybit.api.client.domain.trade.request.TradeOrderWsRequests;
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
     * base units. A refusal reaches the entry's error callback with the exchange's reason.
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
        // A link id is at most 36 characters: part of the account's id and a time stamp.
        String orderLinkId = bybit.getAccountPrefix().substring(0, 12) + Long.toString(System.nanoTime(), 36);
        order.put("orderLinkId", orderLinkId);
        TradeOrderWsRequests request = new TradeOrderWsRequests();
        request.op = "order.create";
        request.args.add(order);
        BybitTradeSocket socket = bybit.getWsTrader();
        socket.sendRequest(request, orderLinkId, new TradingWsListener() {
            @Override
            public void onAuth(BybitWsTradingWsAuthResponse auth) {
                if (!auth.wasSuccess()) {
                    socket.unregister(this);
                    actions.showError(auth.retMsg);
                }
            }

            @Override
            public void onData(BybitWsTradingWsDataResponse data) {
                socket.unregister(this);
                if (!data.wasSuccess()) actions.showError(data.retMsg);
            }

            @Override
            public void onError(Exception e) {
                socket.unregister(this);
                actions.showError(e.getMessage());
            }
        }, orderHandler, false);
    }
}
