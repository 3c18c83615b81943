package org.ng.exocharts.desktop.connectors.binance_spot;

import io.contek.invoker.binancespot.api.rest.market.MarketRestApi;

import java.math.BigDecimal;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.cache2.ConnectorConstants;
import org.ng.exocharts.desktop.connectors.binance_commons.BinancePairConnector;

/**
 * One Binance spot pair on a socket, with its book snapshots from BinanceSpotProxyPair.
 */
final class BinanceSpotPairConnector extends BinancePairConnector {

    /**
     * REST market API; its base is the setting exo.binance_spot.rest.
     */
    public static final MarketRestApi marketRestApi = new MarketRestApi(() -> ConnectorConstants.rest(Exchange.binance_spot));

    public BinanceSpotPairConnector(BinanceSpotWsExchange wsExchange, String pair, BigDecimal tickSize, Exchange exchange) {
        super(wsExchange, pair, tickSize, exchange, null);
    }

    @Override
    protected void requestDepth(long requested) {
        BinanceSpotProxyPair.getDepthSnapshot(pair, depth -> onSnapshot(requested, depth.lastUpdateId, depth.bids, depth.asks));
    }
}
