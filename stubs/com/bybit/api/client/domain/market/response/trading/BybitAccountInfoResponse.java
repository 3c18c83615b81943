package com.bybit.api.client.domain.market.response.trading;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * REPLACEMENT for the newer bybit-java-api type of this name, which the served 1.2.5 lacks: the result of GET /v5/account/info.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BybitAccountInfoResponse {
    public int unifiedMarginStatus;
    public String marginMode;
    public boolean isMasterTrader;
    public String spotHedgingStatus;
    public String updatedTime;
}
