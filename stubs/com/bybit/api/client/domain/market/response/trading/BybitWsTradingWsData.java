package com.bybit.api.client.domain.market.response.trading;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * REPLACEMENT for the newer bybit-java-api type of this name, which the served 1.2.5 lacks: the data of an order.create/amend/cancel reply on the trade WebSocket.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BybitWsTradingWsData {
    public String orderId;
    public String orderLinkId;
}
