/*
 * Captures the generic type of a position-summary API response so Jackson can build it at runtime.
 */
package org.ng.exocharts.desktop.bybit.stream;

import com.bybit.api.client.domain.market.response.trading.BybitApIResponse;
import com.bybit.api.client.domain.position.RestPositionMessage;
import com.fasterxml.jackson.core.type.TypeReference;

class PositionSummaryResponseType extends TypeReference<BybitApIResponse<RestPositionMessage>> {
    PositionSummaryResponseType(AccountListener owner) {
    }
}
