/*
 * Plugs Bybit trading into the order subsystem as a TradingPlugin by turning an OrderBuildContext
 * into a TradeContext handler, an optional DialogHost panel, and Bybit instruments. createPanel
 * and attachComponent work as a pair, since attachComponent acts only on DialogHost components.
 * createHandler, createPanel and createTradingInstrument reject null arguments with a
 * NullPointerException before reading them.
 */
package org.ng.exocharts.desktop.bybit.stream;

import com.bybit.api.client.domain.CategoryType;

import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JComponent;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.ui.account.Instrument;
import org.ng.exocharts.desktop.ui.account.TradeController;
import org.ng.exocharts.desktop.trading.orders.OrderBuildContext;
import org.ng.exocharts.desktop.trading.orders.ProductCategory;
import org.ng.exocharts.desktop.trading.orders.TradingPlugin;

public final class BybitModuleFactory implements TradingPlugin {

    @Override
    public TradeController createHandler(OrderBuildContext ctx) {
        Objects.requireNonNull(ctx, "ctx");
        // Time-in-force holder registered on the context under a fixed key
        AtomicReference timeInForceRef = ctx.getRequiredExtra("bybit.timeInForce", AtomicReference.class);
        // Arguments are passed by position, so their order must match the TradeContext constructor
        // exactly, and a swap between two arguments of the same type would still compile.
        return new TradeContext(
                ctx.tradingOrderMessages(),
                ctx.tradingInstrument(),
                ctx.accountTradedInstrument(),
                ctx.genericApiAccount(),
                ctx.tradingError(),
                ctx.isBuySpotMode(),
                ctx.isMarketMode(),
                ctx.isReduceOnlyMode(),
                ctx.isPostOnlyMode(),
                ctx.isTpSlMode(),
                ctx.tpPricePerc(),
                ctx.stopPricePerc(),
                timeInForceRef,
                ctx.isBuyLeverageCalculation(),
                ctx.limitPrice(),
                ctx.selectedBaseSize(),
                ctx.selectedQuoteSize(),
                ctx.totalBalanceRef(),
                ctx.isConditionalMode(),
                ctx.selectedTriggerPrice(),
                ctx.selectedTpPriceTriggerType(),
                ctx.isTpLimit(),
                ctx.isSlLimit()
        );
    }

    @Override
    public Optional<JComponent> createPanel(OrderBuildContext ctx) {
        Objects.requireNonNull(ctx, "ctx");
        // A hidden instrument panel yields an empty Optional, and no DialogHost is built.
        if (ctx.tradingInstrument().isPanelHidden()) {
            return Optional.empty();
        }
        return Optional.of(new DialogHost(
                ctx.accountTradedInstrument(),
                ctx.tradingInstrument(),
                ctx.genericApiAccount(),
                ctx.tradingError()));
    }

    @Override
    public void attachComponent(JComponent component) {
        // Any other component, including null, is ignored.
        if (component instanceof DialogHost host) {
            host.show();
        }
    }

    @Override
    public Instrument createTradingInstrument(
            Exchange exchange,
            ProductCategory type,
            String symbol) {
        Objects.requireNonNull(exchange, "exchange");
        Objects.requireNonNull(type, "type");
        Objects.requireNonNull(symbol, "symbol");
        // Maps the product category onto Bybit's category, so for example INVERSE with symbol
        // BTCUSD becomes CategoryType.INVERSE before the instrument is built.
        CategoryType bybitCategory = switch (type) {
            case LINEAR -> CategoryType.LINEAR;
            case INVERSE -> CategoryType.INVERSE;
            case SPOT -> CategoryType.SPOT;
            // FUTURES has no Bybit counterpart here, so it throws IllegalArgumentException instead
            // of building an instrument.
            case FUTURES -> throw new IllegalArgumentException(
                    "FUTURES not supported by " + getClass().getSimpleName()
                            + " (Bybit doesn't have a futures category)");
        };
        return BybitClientContext.createInstrument(exchange, bybitCategory, symbol);
    }
}
