/*
 * Captures the generic type of an API response wrapping coin asset infos, for Jackson conversion
 * at runtime.
 */
package org.ng.exocharts.desktop.bybit.stream;

import com.bybit.api.client.domain.asset.AssetCoinInfos;
import com.bybit.api.client.domain.market.response.trading.BybitApIResponse;
import com.fasterxml.jackson.core.type.TypeReference;

class AssetCoinInfosResponseType extends TypeReference<BybitApIResponse<AssetCoinInfos>> {
    AssetCoinInfosResponseType(BybitAccount owner) {
    }
}
