/*
 * Captures the generic type of an API response wrapping a position message, for Jackson
 * conversion.
 */
package org.ng.exocharts.desktop.bybit.stream;

import com.bybit.api.client.domain.market.response.trading.BybitApIResponse;
import com.bybit.api.client.domain.position.RestPositionMessage;
import com.fasterxml.jackson.core.type.TypeReference;

class RestPositionResponseType extends TypeReference<BybitApIResponse<RestPositionMessage>> {
    RestPositionResponseType(BybitAccount owner) {
    }
}
