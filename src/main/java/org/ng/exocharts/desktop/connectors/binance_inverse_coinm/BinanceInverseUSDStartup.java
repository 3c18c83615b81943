package org.ng.exocharts.desktop.connectors.binance_inverse_coinm;

import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.cache2.ConnectionState;
import org.ng.exocharts.desktop.connectors.netty.NettyExchangeClient;

/**
 * The Binance COIN-M futures stream client: one BinanceInverseUSDPairConnector per pair, with its
 * three streams (aggTrade, depth, forceOrder) on a shared socket; at most 400 sockets are opened in
 * any minute, and the open interest of the subscribed pairs is polled over REST every 15 seconds.
 */
public final class BinanceInverseUSDStartup extends NettyExchangeClient<BinanceInverseUSDWsExchange> {
    public static final String EXCHANGE_NAME = "Binance-USD";
    private static final Shared<BinanceInverseUSDWsExchange> SHARED = new Shared<>(EXCHANGE_NAME, 400, 1 * 60000L, 3, false,
            BinanceInverseUSDWsExchange::new, BinanceInverseUSDPairConnector::new, BinanceInverseUSDProxyPair::scheduleCollectOI);

    public BinanceInverseUSDStartup(final Consumer<ConnectionState> statusConsumer, final Exchange exchange, final CountDownLatch connectionLatch) {
        super(statusConsumer, exchange, connectionLatch, SHARED);
    }
}
