package org.ng.exocharts.desktop.connectors.bybit_spot;

import org.ng.exocharts.desktop.connectors.bybit_commons.BybitWsExchange;

/**
 * One Bybit v5 public socket of the spot market, at most 10 topics a request (Bybit's spot limit).
 */
final class BybitSpotWsExchange extends BybitWsExchange {

    BybitSpotWsExchange(String url) {
        super(url, BybitSpotStartup.EXCHANGE_NAME, 10);
    }
}
