package com.bybit.api.client.domain.market.response.trading;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.JsonNode;

/**
 * REPLACEMENT for the newer bybit-java-api type of this name, which the served 1.2.5 lacks: one
 * topic frame of a Bybit public stream ({@code {"topic":..,"type":..,"ts":..,"data":{..}}}), with
 * the member the program reads: its {@code data}, left as a tree for the reader to convert.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BybitWssResponse {
    public JsonNode data;
}
