/*
 * Binds the shared Binance socket logic to spot: sockets log as Binance-SPOT, and each
 * (un)subscribe request is this package's WebSocketCommand, which BinanceWsExchange serializes
 * with a fresh request id.
 */
package org.ng.exocharts.desktop.connectors.binance_spot;

import java.util.ArrayList;

import org.ng.exocharts.desktop.connectors.binance_commons.BinanceWsExchange;

/**
 * One Binance spot market-data socket.
 */
final class BinanceSpotWsExchange extends BinanceWsExchange {

    BinanceSpotWsExchange(String url) {
        super(url, BinanceSpotStartup.EXCHANGE_NAME);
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
