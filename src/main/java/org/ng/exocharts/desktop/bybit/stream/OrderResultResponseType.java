/*
 * Captures the generic type of an API response wrapping an order result, for Jackson conversion.
 */
package org.ng.exocharts.desktop.bybit.stream;

import com.bybit.api.client.domain.market.response.trading.BybitApIResponse;
import com.bybit.api.client.domain.trade.response.OrderResultRest;
import com.fasterxml.jackson.core.type.TypeReference;

class OrderResultResponseType extends TypeReference<BybitApIResponse<OrderResultRest>> {
    OrderResultResponseType(AccountListener owner) {
    }
}
