package org.ng.exocharts.desktop.stubs.exchange;

import io.netty.channel.Channel;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;

import java.math.BigDecimal;
import java.util.Set;

/**
 * Part of the local replacement exchange (see {@link LocalExchange}): one client's WebSocket, in
 * the protocol of its market. Every method but send runs under the exchange's lock, so the
 * messages of one socket leave in the order the exchange's state changed.
 */
abstract class Session {

    final LocalExchange exchange;
    final LocalExchange.Market market;
    final Channel channel;
    final String connId;

    /**
     * A silent socket stays open but sends nothing and answers nothing, pings included.
     */
    volatile boolean silent;

    Session(LocalExchange exchange, LocalExchange.Market market, Channel channel, String connId) {
        this.exchange = exchange;
        this.market = market;
        this.channel = channel;
        this.connId = connId;
    }

    /**
     * Queues a text frame on the socket's event loop; frames leave in the order they were queued.
     */
    final void send(String text) {
        if (silent || text == null || !channel.isActive()) return;
        channel.eventLoop().execute(() -> {
            if (channel.isActive()) channel.writeAndFlush(new TextWebSocketFrame(text));
        });
    }

    /**
     * The socket is open and registered; streams named in its address start here.
     */
    void start() {
    }

    /**
     * The streams (Binance) or topics (Bybit) the client subscribed, by the names it used.
     */
    abstract Set<String> topics();

    /**
     * A text message from the client: a command of the protocol.
     */
    abstract void onText(String text);

    abstract void onTrade(SymbolMarket symbol, LocalExchange.Trade trade);

    abstract void onLiquidation(SymbolMarket symbol, LocalExchange.Trade liquidation);

    /**
     * A level of the symbol's book changed.
     */
    abstract void onLevel(SymbolMarket symbol, boolean bid, BigDecimal price);

    abstract void onOpenInterest(SymbolMarket symbol);

    /**
     * Called every {@link LocalExchange#TICK_MS}: sends what is pushed at intervals (book diffs,
     * tickers).
     */
    abstract void tick(long now);
}
