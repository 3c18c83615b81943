/*
 * Jackson type token for a Bybit API response whose result is untyped.
 */
package org.ng.exocharts.desktop.bybit.stream;

import com.bybit.api.client.domain.market.response.trading.BybitApIResponse;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.Objects;

class ResponseTypeReference
        extends TypeReference<BybitApIResponse<Object>> {
    /**
     * Requires a non-null DialogHost but keeps nothing from it.
     */
    ResponseTypeReference(DialogHost outer) {
        Objects.requireNonNull(outer);
    }
}
