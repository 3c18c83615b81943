package org.ng.exocharts.desktop.connectors.bybit_inverse;

import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.cache2.ConnectionState;
import org.ng.exocharts.desktop.connectors.netty.NettyExchangeClient;

/**
 * The Bybit inverse stream client: one BybitInversePairConnector per pair, with its 7 topics on a
 * shared socket (at the setting exo.bybit.ws); at most 500 sockets are opened in any 5 minutes
 * (Bybit's limit per address).
 */
public final class BybitInverseStartup extends NettyExchangeClient<BybitInverseUSDWsExchange> {
    public static final String EXCHANGE_NAME = "Bybit";
    private static final Shared<BybitInverseUSDWsExchange> SHARED = new Shared<>(EXCHANGE_NAME, 500, 5 * 60000L, 7, true,
            BybitInverseUSDWsExchange::new, BybitInversePairConnector::new, null);

    public BybitInverseStartup(final Consumer<ConnectionState> statusConsumer, final Exchange exchange, final CountDownLatch connectionLatch) {
        super(statusConsumer, exchange, connectionLatch, SHARED);
    }
}
