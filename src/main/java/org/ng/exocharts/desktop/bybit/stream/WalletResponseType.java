/*
 * Captures the generic type of an API response wrapping a wallet result for Jackson conversion.
 */
package org.ng.exocharts.desktop.bybit.stream;

import com.bybit.api.client.domain.account.WalletResultRest;
import com.bybit.api.client.domain.market.response.trading.BybitApIResponse;
import com.fasterxml.jackson.core.type.TypeReference;

class WalletResponseType extends TypeReference<BybitApIResponse<WalletResultRest>> {
    WalletResponseType(BybitAccount owner) {
    }
}
