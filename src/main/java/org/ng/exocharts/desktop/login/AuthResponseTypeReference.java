/*
 * Supplies Jackson with a type token for reading WebSocket auth responses.
 */
package org.ng.exocharts.desktop.login;

import com.bybit.api.client.domain.market.response.trading.BybitWsTradingWsAuthResponse;
import com.fasterxml.jackson.core.type.TypeReference;

class AuthResponseTypeReference extends TypeReference<BybitWsTradingWsAuthResponse> {
}
