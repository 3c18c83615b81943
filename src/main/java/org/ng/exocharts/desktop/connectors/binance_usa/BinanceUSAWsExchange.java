/*
 * Binds the shared Binance socket logic to Binance.US: sockets log under BinanceUSAStartup's name,
 * and each (un)subscribe request is this package's WebSocketCommand, serialized by
 * BinanceWsExchange with a fresh request id.
 */
package org.ng.exocharts.desktop.connectors.binance_usa;

import java.util.ArrayList;

import org.ng.exocharts.desktop.connectors.binance_commons.BinanceWsExchange;

/**
 * One Binance.US market-data socket.
 */
final class BinanceUSAWsExchange extends BinanceWsExchange {

    BinanceUSAWsExchange(String url) {
        super(url, BinanceUSAStartup.EXCHANGE_NAME);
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
