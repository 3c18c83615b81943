package com.bybit.api.client.domain.market.response.tickers;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * REPLACEMENT for the newer bybit-java-api type of this name, which the served 1.2.5 lacks: the
 * {@code data} of a spot {@code tickers.SYMBOL} stream frame, with the fields the program reads.
 * Bybit sends the numbers as strings; Jackson reads them into the Double.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WsSpotTicker {
    public String symbol;
    public Double usdIndexPrice;
}
