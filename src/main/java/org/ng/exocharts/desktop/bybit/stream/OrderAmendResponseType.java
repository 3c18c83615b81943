/*
 * Captures the generic type of an order-amend API response so Jackson can build it at runtime.
 */
package org.ng.exocharts.desktop.bybit.stream;

import com.bybit.api.client.domain.market.response.trading.BybitApIResponse;
import com.bybit.api.client.domain.trade.response.OrderResultRest;
import com.fasterxml.jackson.core.type.TypeReference;

class OrderAmendResponseType extends TypeReference<BybitApIResponse<OrderResultRest>> {
    OrderAmendResponseType(AccountListener owner) {
    }
}
