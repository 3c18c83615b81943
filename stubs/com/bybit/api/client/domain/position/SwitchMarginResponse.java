package com.bybit.api.client.domain.position;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * REPLACEMENT for the newer bybit-java-api type of this name, which the served 1.2.5 lacks: the result of POST /v5/position/switch-isolated.
 * Nothing reads its fields yet, so it holds none.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SwitchMarginResponse {
}
