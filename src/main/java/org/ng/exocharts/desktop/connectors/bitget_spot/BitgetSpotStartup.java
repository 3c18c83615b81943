package org.ng.exocharts.desktop.connectors.bitget_spot;

import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.cache2.ConnectionState;
import org.ng.exocharts.desktop.connectors.netty.NettyExchangeClient;

/**
 * The Bitget spot stream client: one BitgetSpotPairConnector per pair, with its 2 channels
 * (trade, books) on a shared socket at the setting exo.bitget_spot.ws; at most 300 sockets
 * are opened in any 5 minutes.
 */
public final class BitgetSpotStartup extends NettyExchangeClient<BitgetSpotWsExchange> {
    public static final String EXCHANGE_NAME = "Bitget-SPOT";
    private static final Shared<BitgetSpotWsExchange> SHARED = new Shared<>(EXCHANGE_NAME, 300, 5 * 60000L, 2, true,
            BitgetSpotWsExchange::new, BitgetSpotPairConnector::new, null);

    public BitgetSpotStartup(final Consumer<ConnectionState> statusConsumer, final Exchange exchange, final CountDownLatch connectionLatch) {
        super(statusConsumer, exchange, connectionLatch, SHARED);
    }

    /**
     * Guard of the proxies' subscribe step; false keeps them on their normal path.
     */
    public static boolean isReady() {
        return false;
    }
}
