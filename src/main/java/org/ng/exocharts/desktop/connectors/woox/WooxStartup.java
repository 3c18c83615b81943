package org.ng.exocharts.desktop.connectors.woox;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.cache2.ConnectionState;
import org.ng.exocharts.desktop.cache2.ConnectorConstants;
import org.ng.exocharts.desktop.connectors.netty.NettyExchangeClient;
import org.ng.exocharts.desktop.service_layer.SetupService;
import org.ng.exocharts.desktop.service_layer.enums.Setup;
import org.ng.exocharts.desktop.system.TextUtils;

/**
 * The WOO X stream client: one WooxPairConnector per symbol, with its 4 topics (trade,
 * openinterest, orderbook, orderbookupdate) on a shared socket at the setting exo.woox.ws followed
 * by /application id (WOO X names the application in the socket's address); at most 10 sockets are
 * opened in any minute. The client started last is the one in ConnectorConstants.wooxStartup, which
 * drops its sockets when the application id changes.
 */
public final class WooxStartup extends NettyExchangeClient<WooxWsExchange> {
    public static final String EXCHANGE_NAME = "Woox";

    /**
     * The WOO X application id the sockets open with; set by the WOO X key panel.
     */
    public static final AtomicReference<String> WOOX_APPLICATION_ID = new AtomicReference<>("");

    private static final Shared<WooxWsExchange> SHARED = new Shared<>(EXCHANGE_NAME, 10, 60000L, 4, true,
            url -> new WooxWsExchange(url + "/" + applicationId()), WooxPairConnector::new, null);

    /**
     * The application id the key panel set, or else the one it stored (after a restart).
     */
    public static String applicationId() {
        if (WOOX_APPLICATION_ID.get().isEmpty())
            SetupService.SERVICE_getSetup(Setup.woox_application_ID).ifPresent(s -> WOOX_APPLICATION_ID.set(TextUtils.normalize(s.stringValue).trim()));
        return WOOX_APPLICATION_ID.get();
    }

    private static String[] flags;

    public WooxStartup(final Consumer<ConnectionState> statusConsumer, final Exchange exchange, final CountDownLatch connectionLatch) {
        super(statusConsumer, exchange, connectionLatch, SHARED);
        ConnectorConstants.wooxStartup.set(this);
    }

    public static void setFlags(String[] flags) {
        WooxStartup.flags = flags;
    }
}
