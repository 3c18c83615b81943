package org.ng.exocharts.desktop.connectors.hyperliquid;

import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.cache2.ConnectionState;
import org.ng.exocharts.desktop.connectors.hyperliquid.model.HyperLiquidPairType;
import org.ng.exocharts.desktop.connectors.netty.NettyExchangeClient;

/**
 * The Hyperliquid stream client: one HyperliquidPairConnector per coin, with its 3 channels
 * (trades, activeAssetCtx, l2Book) on a shared socket at the setting exo.hyperliquid.ws; at most 30
 * sockets are opened in any minute. Spot pairs are named PURR/USDC or @index, perps by their coin.
 */
public final class HyperliquidStartup extends NettyExchangeClient<HyperliquidWsExchange> {
    public static final String EXCHANGE_NAME = "Hyperliquid";
    private static final Shared<HyperliquidWsExchange> SHARED = new Shared<>(EXCHANGE_NAME, 30, 60000L, 3, true,
            HyperliquidWsExchange::new,
            (ws, pair, tickSize, exchange) -> new HyperliquidPairConnector(ws, pair, instType(pair), tickSize, exchange), null);

    public HyperliquidStartup(final Consumer<ConnectionState> statusConsumer, final Exchange exchange, final CountDownLatch connectionLatch) {
        super(statusConsumer, exchange, connectionLatch, SHARED);
    }

    static HyperLiquidPairType instType(String pair) {
        return pair.contains("/") || pair.startsWith("@") ? HyperLiquidPairType.SPOT : HyperLiquidPairType.PERP;
    }
}
