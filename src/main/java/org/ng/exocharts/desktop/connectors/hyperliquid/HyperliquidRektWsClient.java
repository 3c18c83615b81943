package org.ng.exocharts.desktop.connectors.hyperliquid;

import java.util.concurrent.atomic.AtomicBoolean;

import org.ng.exocharts.desktop.app.AppLogger2;

/**
 * STAND-IN. The Hyperliquid liquidation client: every Hyperliquid pair connector asks for it when it
 * subscribes, and one is created per process. Hyperliquid's public socket has no liquidation
 * stream, and the feed this client would open is not known here, so the client only records that
 * it was asked for; the pairs stream their trades and books without liquidations.
 */
final class HyperliquidRektWsClient {

    private static final AtomicBoolean created = new AtomicBoolean(false);

    private HyperliquidRektWsClient() { }

    static void createClient() {
        if (created.compareAndSet(false, true)) {
            AppLogger2.log.info("Hyperliquid liquidations: no feed here, none are streamed");
        }
    }
}
