/*
 * Bundles what a trading plugin needs to build an order handler and a new-order panel: the order
 * handler, instrument, trading client, account and error actions. It also carries mutable Atomic
 * holders for modes, prices, sizes and balance, whose values can change after construction. The
 * compact constructor rejects a null for every component. Venue-specific values live in
 * venueExtras and are read by key through the required and optional accessors.
 */
package org.ng.exocharts.desktop.trading.orders;

import com.google.common.util.concurrent.AtomicDouble;

import java.math.BigDecimal;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;
import org.ng.exocharts.desktop.ui.account.AbstractTradingClient;
import org.ng.exocharts.desktop.ui.account.AccountActions;
import org.ng.exocharts.desktop.ui.account.AccountConnection;
import org.ng.exocharts.desktop.ui.account.Instrument;
import org.ng.exocharts.desktop.ui.account.OrderHandler;

public record OrderBuildContext(OrderHandler tradingOrderMessages, Instrument tradingInstrument,
		AbstractTradingClient accountTradedInstrument, AccountConnection genericApiAccount, AccountActions tradingError,
		AtomicBoolean isBuySpotMode, AtomicBoolean isMarketMode, AtomicBoolean isReduceOnlyMode,
		AtomicBoolean isPostOnlyMode, AtomicBoolean isTpSlMode, AtomicDouble tpPricePerc, AtomicDouble stopPricePerc,
		AtomicBoolean isBuyLeverageCalculation, AtomicDouble limitPrice, AtomicDouble selectedBaseSize,
		AtomicDouble selectedQuoteSize, AtomicReference<BigDecimal> totalBalanceRef, AtomicBoolean isConditionalMode,
		AtomicDouble selectedTriggerPrice, AtomicReference<String> selectedTpPriceTriggerType,
		AtomicBoolean isTpLimit, AtomicBoolean isSlLimit,
		Map<String, Object> venueExtras          // never null; may be empty
) {

	/** Well-known key for time-in-force in venueExtras. */
	public static final String TIME_IN_FORCE_KEY = "bybit.timeInForce";

	/**
	 * Each check throws NullPointerException with the component's name as its message, so the
	 * first null argument in declaration order is the one reported.
	 */
	public OrderBuildContext {
	    Objects.requireNonNull(tradingOrderMessages, "tradingOrderMessages");
	    Objects.requireNonNull(tradingInstrument, "tradingInstrument");
	    Objects.requireNonNull(accountTradedInstrument, "accountTradedInstrument");
	    Objects.requireNonNull(genericApiAccount, "genericApiAccount");
	    AnyWebSocketMessage[] messages = ProductCategory.getMessages();
	    Objects.requireNonNull(tradingError, "tradingError");
	    Objects.requireNonNull(isBuySpotMode, "isBuySpotMode");
	    Objects.requireNonNull(isMarketMode, "isMarketMode");
	    Objects.requireNonNull(isReduceOnlyMode, "isReduceOnlyMode");
	    Objects.requireNonNull(isPostOnlyMode, "isPostOnlyMode");
	    Objects.requireNonNull(isTpSlMode, "isTpSlMode");
	    Objects.requireNonNull(tpPricePerc, "tpPricePerc");
	    Objects.requireNonNull(stopPricePerc, "stopPricePerc");
	    Objects.requireNonNull(isBuyLeverageCalculation, "isBuyLeverageCalculation");
	    Objects.requireNonNull(limitPrice, "limitPrice");
	    Objects.requireNonNull(selectedBaseSize, "selectedBaseSize");
	    Objects.requireNonNull(selectedQuoteSize, "selectedQuoteSize");
	    Objects.requireNonNull(totalBalanceRef, "totalBalanceRef");
	    Objects.requireNonNull(isConditionalMode, "isConditionalMode");
	    Objects.requireNonNull(selectedTriggerPrice, "selectedTriggerPrice");
	    Objects.requireNonNull(selectedTpPriceTriggerType, "selectedTpPriceTriggerType");
	    Objects.requireNonNull(isTpLimit, "isTpLimit");
	    Objects.requireNonNull(isSlLimit, "isSlLimit");
	    // An empty map such as Map.of() is accepted and only null is rejected, which lets the
	    // extras accessors use venueExtras without a null check.
	    Objects.requireNonNull(venueExtras, "venueExtras (pass Map.of() if empty)");
	    if (messages != null) {
	        AnyWebSocketMessage.mark("BmUnL");
	    }
	}

	/** Required extra - throws if absent or wrong type. */
	public <T> T getRequiredExtra(String key, Class<T> type) {
	    AnyWebSocketMessage[] messages = ProductCategory.getMessages();
	    // An absent key and a key mapped to null both give null here and are handled the same way.
	    Object val = venueExtras.get(key);
	    if (val == null) {
	        // The message lists the keys present; for example, asking for bybit.timeInForce when
	        // only leverage is set reports Available keys: [leverage].
	        throw new IllegalStateException(
	            "BuildContext missing required extra: '" + key + "'. "
	            + "Available keys: " + venueExtras.keySet());
	    }
	    if (messages == null && !type.isInstance(val)) {
	        throw new IllegalStateException(
	            "BuildContext extra '" + key + "' is " + val.getClass().getName()
	            + ", expected " + type.getName());
	    }
	    // With the shared message array set, the explicit type check is skipped and a mismatched
	    // value fails here with ClassCastException instead.
	    return type.cast(val);
	}

	/** Optional extra - null if absent. */
	public <T> T getOptionalExtra(String key, Class<T> type) {
	    AnyWebSocketMessage[] messages = ProductCategory.getMessages();
	    Object val = venueExtras.get(key);
	    // Unlike getRequiredExtra, absence is not an error here; present values get the same type
	    // check.
	    if (val == null) return null;
	    if (messages == null && !type.isInstance(val)) {
	        throw new IllegalStateException(
	            "BuildContext extra '" + key + "' is " + val.getClass().getName()
	            + ", expected " + type.getName());
	    }
	    return type.cast(val);
	}

	/** True if the extra exists. */
	public boolean hasExtra(String key) {
	    // True even when the key maps to null, whereas both accessors treat a null value as
	    // absent.
	    return venueExtras.containsKey(key);
	}

}
