package org.ng.exocharts.desktop.connectors.binance_usa;

import io.contek.invoker.binancespot.api.rest.market.MarketRestApi;

import java.math.BigDecimal;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.cache2.ConnectorConstants;
import org.ng.exocharts.desktop.connectors.binance_commons.BinancePairConnector;

/**
 * One Binance.US pair on a socket, with its book snapshots from BinanceUSAProxyPair.
 */
final class BinanceUSAPairConnector extends BinancePairConnector {

    /**
     * REST market API; its base is the setting exo.binance_usa.rest.
     */
    public static final MarketRestApi marketRestApi = new MarketRestApi(() -> ConnectorConstants.rest(Exchange.binance_usa));

    public BinanceUSAPairConnector(BinanceUSAWsExchange wsExchange, String pair, BigDecimal tickSize, Exchange exchange) {
        super(wsExchange, pair, tickSize, exchange, null);
    }

    @Override
    protected void requestDepth(long requested) {
        BinanceUSAProxyPair.getDepthSnapshot(pair, depth -> onSnapshot(requested, depth.lastUpdateId, depth.bids, depth.asks));
    }
}
