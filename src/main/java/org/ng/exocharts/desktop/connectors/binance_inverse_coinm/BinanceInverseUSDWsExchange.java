/*
 * Binds the shared Binance socket logic to COIN-M futures: sockets log as Binance-USD, and each
 * (un)subscribe request is this package's WebSocketCommand, which BinanceWsExchange serializes
 * with a fresh request id.
 */
package org.ng.exocharts.desktop.connectors.binance_inverse_coinm;

import java.util.ArrayList;

import org.ng.exocharts.desktop.connectors.binance_commons.BinanceWsExchange;

/**
 * One Binance COIN-M futures market-data socket.
 */
final class BinanceInverseUSDWsExchange extends BinanceWsExchange {

    BinanceInverseUSDWsExchange(String url) {
        super(url, BinanceInverseUSDStartup.EXCHANGE_NAME);
    }

    @Override
    protected Object command(String method, ArrayList<String> params, Integer id) {
        WebSocketCommand command = new WebSocketCommand();
        command.method = method;
        command.params = params;
        command.id = id;
        return command;
    }
}
