/*
 * Jackson type token for a BybitApIResponse wrapping BybitAccountInfoResponse. The AccountPanel
 * argument is only null-checked and is not kept.
 */
package org.ng.exocharts.desktop.login;

import com.bybit.api.client.domain.market.response.trading.BybitAccountInfoResponse;
import com.bybit.api.client.domain.market.response.trading.BybitApIResponse;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.Objects;

class BybitAccountInfoType extends TypeReference<BybitApIResponse<BybitAccountInfoResponse>> {
    BybitAccountInfoType(AccountPanel owner) {
        Objects.requireNonNull(owner);
    }
}
