package org.ng.exocharts.desktop.connectors.bybit_spot;

import java.math.BigDecimal;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.connectors.bybit_commons.BybitPairConnector;
import org.ng.exocharts.desktop.connectors.bybit_commons.BybitWsChannels;

/**
 * One Bybit spot pair on a socket: trades, and the 1000 level book merged into the book that
 * OFAConnector publishes.
 */
final class BybitSpotPairConnector extends BybitPairConnector {

    public BybitSpotPairConnector(BybitSpotWsExchange wsExchange, String pair, BigDecimal tickSize, Exchange exchange) {
        super(wsExchange, pair, tickSize, exchange, null, BybitWsChannels._orderBookL2Spot);
    }
}
