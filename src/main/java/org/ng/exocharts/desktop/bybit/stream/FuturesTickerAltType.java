/*
 * Gives Jackson the futures-ticker websocket payload type for conversion into WsFuturesTicker.
 */
package org.ng.exocharts.desktop.bybit.stream;

import com.bybit.api.client.domain.market.response.tickers.WsFuturesTicker;
import com.fasterxml.jackson.core.type.TypeReference;

class FuturesTickerAltType extends TypeReference<WsFuturesTicker> {
    FuturesTickerAltType(BybitFuturesTickerStream owner) {
    }
}
