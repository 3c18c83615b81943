/*
 * Captures the full generic type of an account-info API response for Jackson conversion, which a
 * plain Class cannot express.
 */
package org.ng.exocharts.desktop.bybit.stream;

import com.bybit.api.client.domain.market.response.trading.BybitAccountInfoResponse;
import com.bybit.api.client.domain.market.response.trading.BybitApIResponse;
import com.fasterxml.jackson.core.type.TypeReference;

class AccountInfoResponseType extends TypeReference<BybitApIResponse<BybitAccountInfoResponse>> {
    AccountInfoResponseType(AccountListener owner) {
    }
}
