/*
 * Captures an API response type whose result is left as an untyped Object.
 */
package org.ng.exocharts.desktop.bybit.stream;

import com.bybit.api.client.domain.market.response.trading.BybitApIResponse;
import com.fasterxml.jackson.core.type.TypeReference;

class ObjectResponseType extends TypeReference<BybitApIResponse<Object>> {
    ObjectResponseType(DialogHost owner) {
    }
}
