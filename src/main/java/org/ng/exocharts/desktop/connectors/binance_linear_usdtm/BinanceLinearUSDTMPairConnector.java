package org.ng.exocharts.desktop.connectors.binance_linear_usdtm;

import io.contek.invoker.binancelinear.api.ApiFactory;
import io.contek.invoker.binancelinear.api.rest.market.MarketRestApi;

import java.math.BigDecimal;
import java.util.concurrent.ConcurrentHashMap;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.connectors.binance_commons.BinancePairConnector;

/**
 * One Binance USDT-M futures pair on a socket, with its liquidations, the open interest the startup
 * polls, and its book snapshots from BinanceLinearUSDTMProxyPair.
 */
final class BinanceLinearUSDTMPairConnector extends BinancePairConnector {

    /**
     * Last open interest per symbol, from the startup's REST polling.
     */
    private static final ConcurrentHashMap<String, Double> openInterests = new ConcurrentHashMap<>();

    /**
     * REST market API; its base is the setting exo.binance_linear_usdtm.rest.
     */
    public static final MarketRestApi marketRestApi = ApiFactory.getMainNet().rest().market();

    public BinanceLinearUSDTMPairConnector(BinanceLinearUSDTMWsExchange wsExchange, String pair, BigDecimal tickSize, Exchange exchange) {
        super(wsExchange, pair, tickSize, exchange, openInterests);
    }

    /**
     * Stores the open interest of a symbol for its next trades and publishes it to the symbol's
     * instrument publisher.
     */
    public static void setOI(String symbol, double openInterest) {
        setOI(openInterests, Exchange.binance_linear_usdtm, symbol, openInterest);
    }

    @Override
    protected void requestDepth(long requested) {
        BinanceLinearUSDTMProxyPair.getDepthSnapshot(pair, depth -> onSnapshot(requested, depth.lastUpdateId, depth.bids, depth.asks));
    }
}
