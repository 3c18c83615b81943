package org.ng.exocharts.desktop.bybit.stream;

import com.google.common.util.concurrent.AtomicDouble;

import java.math.BigDecimal;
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
}
