package com.bybit.api.client.domain.asset;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * REPLACEMENT for the newer bybit-java-api type of this name, which the served 1.2.5 lacks: the result of GET /v5/asset/coin/query-info.
 * Nothing reads its fields yet, so it holds none.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AssetCoinInfos {
}
