package com.bybit.api.client.domain.trade.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * REPLACEMENT for the newer bybit-java-api type of this name, which the served 1.2.5 lacks: one request frame of the trade WebSocket ({"reqId","header","op","args":[..]}).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TradeOrderWsRequests {
    public String reqId;
    public Map<String, String> header;
    public String op;
    public List<Object> args = new ArrayList<>();
}
