/*
 * Jackson type token that captures the generic type
 * BybitApIResponse<BybitLinearInverseInstrumentsInfo> so a deserializer can build that
 * parameterized response; construction needs a non-null client context.
 */
package org.ng.exocharts.desktop.bybit.stream;

import com.bybit.api.client.domain.market.response.instrumentInfo.instrument.BybitLinearInverseInstrumentsInfo;
import com.bybit.api.client.domain.market.response.trading.BybitApIResponse;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.Objects;

class BybitLinearInverseInstrumentsResponseType
        extends TypeReference<BybitApIResponse<BybitLinearInverseInstrumentsInfo>> {

    BybitLinearInverseInstrumentsResponseType(BybitClientContext context) {
        Objects.requireNonNull(context);
    }
}
