package org.ng.exocharts.desktop.connectors.bybit_inverse;

import org.ng.exocharts.desktop.connectors.bybit_commons.BybitWsExchange;

/**
 * One Bybit v5 public socket of the inverse contracts.
 */
final class BybitInverseUSDWsExchange extends BybitWsExchange {

    BybitInverseUSDWsExchange(String url) {
        super(url, BybitInverseStartup.EXCHANGE_NAME, Integer.MAX_VALUE);
    }
}
