package com.bybit.api.client.domain.market.response.tickers;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * REPLACEMENT for the newer bybit-java-api type of this name, which the served 1.2.5 lacks: the
 * {@code data} of a linear or inverse {@code tickers.SYMBOL} stream frame, with the field the
 * program reads. Bybit sends the number as a string; Jackson reads it into the Double. A delta
 * frame without the field leaves it null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WsFuturesTicker {
    public Double indexPrice;
}
