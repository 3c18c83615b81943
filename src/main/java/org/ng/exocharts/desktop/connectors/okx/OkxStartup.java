package org.ng.exocharts.desktop.connectors.okx;

import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.cache2.ConnectionState;
import org.ng.exocharts.desktop.connectors.netty.NettyExchangeClient;

/**
 * The OKX stream client: one OkxPairConnector per instrument, with its channels (trades, books and,
 * on contracts, open-interest) on a shared socket at the setting exo.okx.ws; at most 3 sockets are
 * opened in any second (OKX's limit per address).
 */
public final class OkxStartup extends NettyExchangeClient<OkxWsExchange> {
    public static final String EXCHANGE_NAME = "Okx";
    private static final Shared<OkxWsExchange> SHARED = new Shared<>(EXCHANGE_NAME, 3, 1000L, 3, true,
            OkxWsExchange::new, OkxPairConnector::new, null);

    public OkxStartup(final Consumer<ConnectionState> statusConsumer, final Exchange exchange, final CountDownLatch connectionLatch) {
        super(statusConsumer, exchange, connectionLatch, SHARED);
    }
}
