/*
 * Passed to convertValue in LinearTickerStream.onMessage to decode each payload into
 * WsFuturesTicker.
 */
package org.ng.exocharts.desktop.bybit.stream;

import com.bybit.api.client.domain.market.response.tickers.WsFuturesTicker;
import com.fasterxml.jackson.core.type.TypeReference;

class FuturesTickerType extends TypeReference<WsFuturesTicker> {
    FuturesTickerType(LinearTickerStream owner) {
    }
}
