package com.bybit.api.client.domain.trade.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.bybit.api.client.domain.websocket_message.private_channel.OrderData;
import java.util.List;

/**
 * REPLACEMENT for the newer bybit-java-api type of this name, which the served 1.2.5 lacks: the result of the /v5/order/* calls: the order list of a query, or the ids of a create, amend or cancel.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderResultRest {
    public String category;
    public List<OrderData> list;
    public String nextPageCursor;
    public String orderId;
    public String orderLinkId;
}
