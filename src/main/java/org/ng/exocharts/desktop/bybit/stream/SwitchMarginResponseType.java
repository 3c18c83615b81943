/*
 * Captures the generic type of a switch-margin API response so Jackson can build it at runtime.
 */
package org.ng.exocharts.desktop.bybit.stream;

import com.bybit.api.client.domain.market.response.trading.BybitApIResponse;
import com.bybit.api.client.domain.position.SwitchMarginResponse;
import com.fasterxml.jackson.core.type.TypeReference;

class SwitchMarginResponseType extends TypeReference<BybitApIResponse<SwitchMarginResponse>> {
    SwitchMarginResponseType(DialogHost owner) {
    }
}
