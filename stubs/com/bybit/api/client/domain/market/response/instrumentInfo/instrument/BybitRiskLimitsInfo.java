package com.bybit.api.client.domain.market.response.instrumentInfo.instrument;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * REPLACEMENT for the newer bybit-java-api type of this name, which the served 1.2.5 lacks: the result of GET /v5/market/risk-limit.
 * Holds the only field read: the highest leverage of each risk tier.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BybitRiskLimitsInfo {
    public List<RiskLimit> list = List.of();

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RiskLimit {
        public String maxLeverage;
    }
}
