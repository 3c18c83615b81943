package org.ng.exocharts.desktop.connectors.bybit_spot;

import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.cache2.ConnectionState;
import org.ng.exocharts.desktop.connectors.netty.NettyExchangeClient;

/**
 * The Bybit spot stream client: one BybitSpotPairConnector per pair, with its 3 topics on a shared
 * socket (at the setting exo.bybitspot.ws); at most 500 sockets are opened in any 5 minutes
 * (Bybit's limit per address).
 */
public final class BybitSpotStartup extends NettyExchangeClient<BybitSpotWsExchange> {
    public static final String EXCHANGE_NAME = "Bybit-SPOT";
    private static final Shared<BybitSpotWsExchange> SHARED = new Shared<>(EXCHANGE_NAME, 500, 5 * 60000L, 3, true,
            BybitSpotWsExchange::new, BybitSpotPairConnector::new, null);

    public BybitSpotStartup(final Consumer<ConnectionState> statusConsumer, final Exchange exchange, final CountDownLatch connectionLatch) {
        super(statusConsumer, exchange, connectionLatch, SHARED);
    }

    /**
     * Guard of the proxies' subscribe and REST backfill; true keeps them on their normal path.
     */
    public static boolean b() {
        return true;
    }

    /**
     * Guard of the proxies' REST backfill that would drop each trade; false keeps them all.
     */
    public static boolean c() {
        return false;
    }
}
