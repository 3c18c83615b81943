package org.ng.exocharts.desktop.connectors.bybit_linear;

import org.ng.exocharts.desktop.connectors.bybit_commons.BybitWsExchange;

/**
 * One Bybit v5 public socket of the linear (USDT) contracts.
 */
final class BybitLinearWsExchange extends BybitWsExchange {

    BybitLinearWsExchange(String url) {
        super(url, BybitLinearStartup.EXCHANGE_NAME, Integer.MAX_VALUE);
    }
}
