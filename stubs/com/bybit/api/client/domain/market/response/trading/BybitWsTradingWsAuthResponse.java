package com.bybit.api.client.domain.market.response.trading;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * REPLACEMENT for the newer bybit-java-api type of this name, which the served 1.2.5 lacks: a reply on the trade or private WebSocket to {"op":"auth"} or {"op":"ping"} ("op" names which).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BybitWsTradingWsAuthResponse {
    public String op;
    public int retCode;
    public String retMsg;
    public String connId;

    public boolean wasSuccess() {
        return retCode == 0;
    }
}
