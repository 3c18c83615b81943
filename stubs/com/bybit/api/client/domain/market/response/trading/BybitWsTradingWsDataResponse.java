package com.bybit.api.client.domain.market.response.trading;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.Map;

/**
 * REPLACEMENT for the newer bybit-java-api type of this name, which the served 1.2.5 lacks: a reply to an order.create/amend/cancel request on the trade WebSocket.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BybitWsTradingWsDataResponse {
    public String reqId;
    public int retCode;
    public String retMsg;
    public String op;
    public BybitWsTradingWsData data;
    public Map<String, String> header;
    public String connId;

    public boolean wasSuccess() {
        return retCode == 0;
    }
}
