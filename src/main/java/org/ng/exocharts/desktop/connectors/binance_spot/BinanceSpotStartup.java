package org.ng.exocharts.desktop.connectors.binance_spot;

import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.cache2.ConnectionState;
import org.ng.exocharts.desktop.connectors.netty.NettyExchangeClient;

/**
 * The Binance spot stream client: one BinanceSpotPairConnector per pair, with its two streams
 * (aggTrade, depth) on a shared socket; at most 400 sockets are opened in any minute.
 */
public final class BinanceSpotStartup extends NettyExchangeClient<BinanceSpotWsExchange> {
    public static final String EXCHANGE_NAME = "Binance-SPOT";
    private static final Shared<BinanceSpotWsExchange> SHARED = new Shared<>(EXCHANGE_NAME, 400, 1 * 60000L, 2, false,
            BinanceSpotWsExchange::new, BinanceSpotPairConnector::new, null);

    public BinanceSpotStartup(final Consumer<ConnectionState> statusConsumer, final Exchange exchange, final CountDownLatch connectionLatch) {
        super(statusConsumer, exchange, connectionLatch, SHARED);
    }

    /**
     * Guard of the proxies' subscribe step; false keeps them on their normal path.
     */
    public static boolean isStopped() {
        return false;
    }

    public static boolean isActive() {
        return !isStopped();
    }
}
