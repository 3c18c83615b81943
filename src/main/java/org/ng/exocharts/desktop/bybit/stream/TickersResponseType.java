/*
 * Captures the generic type of an API response wrapping a tickers result, for Jackson conversion.
 */
package org.ng.exocharts.desktop.bybit.stream;

import com.bybit.api.client.domain.market.response.tickers.TickersResult;
import com.bybit.api.client.domain.market.response.trading.BybitApIResponse;
import com.fasterxml.jackson.core.type.TypeReference;

class TickersResponseType extends TypeReference<BybitApIResponse<TickersResult>> {
    TickersResponseType(BybitClientContext owner) {
    }
}
