package org.ng.exocharts.desktop.connectors.bybit_linear;

import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.cache2.ConnectionState;
import org.ng.exocharts.desktop.connectors.netty.NettyExchangeClient;

/**
 * The Bybit linear (USDT) stream client: one BybitLinearPairConnector per pair, with its 7 topics on
 * a shared socket (at the setting exo.bybit_USDT.ws); at most 500 sockets are opened in any 5
 * minutes (Bybit's limit per address).
 */
public final class BybitLinearStartup extends NettyExchangeClient<BybitLinearWsExchange> {
    public static final String EXCHANGE_NAME = "Bybit-USDT";
    private static final Shared<BybitLinearWsExchange> SHARED = new Shared<>(EXCHANGE_NAME, 500, 5 * 60000L, 7, true,
            BybitLinearWsExchange::new, BybitLinearPairConnector::new, null);

    public BybitLinearStartup(final Consumer<ConnectionState> statusConsumer, final Exchange exchange, final CountDownLatch connectionLatch) {
        super(statusConsumer, exchange, connectionLatch, SHARED);
    }
}
