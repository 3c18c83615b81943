package org.ng.exocharts.desktop.connectors.bitget_futs;

import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.cache2.ConnectionState;
import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;
import org.ng.exocharts.desktop.connectors.netty.NettyExchangeClient;

/**
 * The Bitget futures stream client: one BitgetFutsPairConnector per pair, with its 3 channels
 * (trade, books, ticker) on a shared socket at the setting exo.bitget_futs.ws; at most 300 sockets
 * are opened in any 5 minutes.
 */
public final class BitgetFutsStartup extends NettyExchangeClient<BitgetFutsWsExchange> {
    public static final String EXCHANGE_NAME = "Bitget";
    private static final Shared<BitgetFutsWsExchange> SHARED = new Shared<>(EXCHANGE_NAME, 300, 5 * 60000L, 3, true,
            BitgetFutsWsExchange::new, BitgetFutsPairConnector::new, null);

    private static final AnyWebSocketMessage[] messages = new AnyWebSocketMessage[0];

    public BitgetFutsStartup(final Consumer<ConnectionState> statusConsumer, final Exchange exchange, final CountDownLatch connectionLatch) {
        super(statusConsumer, exchange, connectionLatch, SHARED);
    }

    /**
     * Guard of the proxies' subscribe and merge steps; non-null keeps them on their normal path.
     */
    public static AnyWebSocketMessage[] getMessages() {
        return messages;
    }
}
