/*
 * Captures the nested generic type of an API-key-info response so Jackson can deserialize it
 * despite type erasure.
 */
package org.ng.exocharts.desktop.bybit.stream;

import com.bybit.api.client.domain.market.response.trading.BybitApIResponse;
import com.bybit.api.client.domain.market.response.trading.BybitApiKeyInfoResponse;
import com.fasterxml.jackson.core.type.TypeReference;

class ApiKeyInfoResponseType extends TypeReference<BybitApIResponse<BybitApiKeyInfoResponse>> {
    ApiKeyInfoResponseType(AccountListener owner) {
    }
}
