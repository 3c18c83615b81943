/*
 * Binds the shared Binance socket logic to USDT-M futures: sockets log as Binance-USDT, and each
 * (un)subscribe request is this package's WebSocketCommand, which BinanceWsExchange serializes
 * with a fresh request id.
 */
package org.ng.exocharts.desktop.connectors.binance_linear_usdtm;

import java.util.ArrayList;

import org.ng.exocharts.desktop.connectors.binance_commons.BinanceWsExchange;

/**
 * One Binance USDT-M futures market-data socket.
 */
final class BinanceLinearUSDTMWsExchange extends BinanceWsExchange {

    BinanceLinearUSDTMWsExchange(String url) {
        super(url, BinanceLinearUSDTMStartup.EXCHANGE_NAME);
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
