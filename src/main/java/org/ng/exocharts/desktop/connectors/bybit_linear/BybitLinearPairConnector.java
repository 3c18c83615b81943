package org.ng.exocharts.desktop.connectors.bybit_linear;

import java.math.BigDecimal;
import java.util.concurrent.ConcurrentHashMap;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.connectors.bybit_commons.BybitPairConnector;
import org.ng.exocharts.desktop.connectors.bybit_commons.BybitWsChannels;

/**
 * One Bybit linear (USDT) pair on a socket, with its liquidations and open interest; the 50, 200
 * and 1000 level books feed one merged book.
 */
final class BybitLinearPairConnector extends BybitPairConnector {

    /**
     * Last open interest per symbol, from the tickers channel.
     */
    private static final ConcurrentHashMap<String, Double> openInterests = new ConcurrentHashMap<>();

    public BybitLinearPairConnector(BybitLinearWsExchange wsExchange, String pair, BigDecimal tickSize, Exchange exchange) {
        super(wsExchange, pair, tickSize, exchange, openInterests,
                BybitWsChannels._orderBookL50, BybitWsChannels._orderBookL200, BybitWsChannels._orderBookL1000);
    }
}
