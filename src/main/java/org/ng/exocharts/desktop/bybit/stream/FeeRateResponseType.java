/*
 * Captures the generic type of an API response wrapping a fee-rate result for Jackson conversion.
 */
package org.ng.exocharts.desktop.bybit.stream;

import com.bybit.api.client.domain.account.FeeRateResult;
import com.bybit.api.client.domain.market.response.trading.BybitApIResponse;
import com.fasterxml.jackson.core.type.TypeReference;

class FeeRateResponseType extends TypeReference<BybitApIResponse<FeeRateResult>> {
    FeeRateResponseType(BybitAccount owner) {
    }
}
