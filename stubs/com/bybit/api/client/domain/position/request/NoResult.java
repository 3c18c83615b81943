package com.bybit.api.client.domain.position.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * REPLACEMENT for the newer bybit-java-api type of this name, which the served 1.2.5 lacks: the empty result of calls such as POST /v5/position/trading-stop.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NoResult {
}
