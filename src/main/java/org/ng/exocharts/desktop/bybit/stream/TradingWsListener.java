/*
 * Receives trading websocket authentication replies, data messages and errors through three
 * separate callbacks.
 */
package org.ng.exocharts.desktop.bybit.stream;

import com.bybit.api.client.domain.market.response.trading.BybitWsTradingWsAuthResponse;
import com.bybit.api.client.domain.market.response.trading.BybitWsTradingWsDataResponse;

public interface TradingWsListener {
    void onAuth(BybitWsTradingWsAuthResponse auth);

    void onData(BybitWsTradingWsDataResponse data);

    void onError(Exception e);
}
