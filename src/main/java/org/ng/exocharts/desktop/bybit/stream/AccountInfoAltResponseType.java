/*
 * Captures the nested generic type of an account-info API response so Jackson can build it at
 * runtime.
 */
package org.ng.exocharts.desktop.bybit.stream;

import com.bybit.api.client.domain.market.response.trading.BybitAccountInfoResponse;
import com.bybit.api.client.domain.market.response.trading.BybitApIResponse;
import com.fasterxml.jackson.core.type.TypeReference;

class AccountInfoAltResponseType extends TypeReference<BybitApIResponse<BybitAccountInfoResponse>> {
    AccountInfoAltResponseType(AccountListener owner) {
    }
}
