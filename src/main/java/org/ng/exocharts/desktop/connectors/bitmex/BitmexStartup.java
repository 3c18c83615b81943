package org.ng.exocharts.desktop.connectors.bitmex;

import java.time.format.DateTimeFormatter;
import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.cache2.ConnectionState;
import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;
import org.ng.exocharts.desktop.connectors.netty.NettyExchangeClient;

/**
 * The BitMEX stream client: one BitmexPairConnector per contract, with its 3 tables (trade,
 * orderBookL2, instrument) on a shared socket at the setting exo.bitmex.ws; at most 20 sockets are
 * opened in any minute.
 */
public final class BitmexStartup extends NettyExchangeClient<BitmexWsExchange> {
    public static final String EXCHANGE_NAME = "BitMEX";

    /**
     * How BitMEX writes times, e.g. 2024-05-01T12:00:00.000Z.
     */
    public static final DateTimeFormatter BITMEX_DTFORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSX");

    private static final Shared<BitmexWsExchange> SHARED = new Shared<>(EXCHANGE_NAME, 20, 60000L, 3, true,
            BitmexWsExchange::new, BitmexPairConnector::new, null);

    private static final AnyWebSocketMessage[] messages = new AnyWebSocketMessage[0];

    public BitmexStartup(final Consumer<ConnectionState> statusConsumer, final Exchange exchange, final CountDownLatch connectionLatch) {
        super(statusConsumer, exchange, connectionLatch, SHARED);
    }

    /**
     * Guard of the proxy's subscribe and merge steps; non-null keeps them on their normal path.
     */
    public static AnyWebSocketMessage[] getMessages() {
        return messages;
    }
}
