/*
 * Passed to convertValue in SpotTickerStream.onMessage to decode each payload into WsSpotTicker.
 */
package org.ng.exocharts.desktop.bybit.stream;

import com.bybit.api.client.domain.market.response.tickers.WsSpotTicker;
import com.fasterxml.jackson.core.type.TypeReference;

class SpotTickerType extends TypeReference<WsSpotTicker> {
    SpotTickerType(SpotTickerStream owner) {
    }
}
