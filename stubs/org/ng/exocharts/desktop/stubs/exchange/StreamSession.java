package org.ng.exocharts.desktop.stubs.exchange;

import io.netty.channel.Channel;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Part of the local replacement exchange (see {@link LocalExchange}): the common part of the
 * sockets whose protocol names one stream a topic (OKX, Bitget, BitMEX, Coinbase, WOO X,
 * Hyperliquid). A book topic keeps the view of the book it last sent and sends, on each tick after
 * a change, the levels that changed since (quantity 0 for a level gone); the subclass writes the
 * messages in its protocol.
 */
abstract class StreamSession extends Session {

    enum Kind { TRADE, BOOK, OPEN_INTEREST, OTHER }

    /**
     * One subscribed topic, by the name the client used.
     */
    static final class Topic {
        final String name;
        final Kind kind;
        final String symbol;
        /**
         * Levels a side the book view holds, 0 for all.
         */
        final int depth;
        final TreeMap<BigDecimal, BigDecimal> sentBids = new TreeMap<>(Comparator.reverseOrder());
        final TreeMap<BigDecimal, BigDecimal> sentAsks = new TreeMap<>();
        boolean changed;

        Topic(String name, Kind kind, String symbol, int depth) {
            this.name = name;
            this.kind = kind;
            this.symbol = symbol;
            this.depth = depth;
        }
    }

    final LinkedHashMap<String, Topic> topics = new LinkedHashMap<>();

    StreamSession(LocalExchange exchange, LocalExchange.Market market, Channel channel, String connId) {
        super(exchange, market, channel, connId);
    }

    @Override
    final Set<String> topics() {
        return new LinkedHashSet<>(topics.keySet());
    }

    /**
     * Adds a topic; a book topic sends its snapshot. False when it was subscribed already.
     */
    final boolean subscribe(Topic topic) {
        if (topics.containsKey(topic.name)) return false;
        topics.put(topic.name, topic);
        if (topic.kind == Kind.BOOK) sendView(topic, true);
        return true;
    }

    final boolean unsubscribe(String name) {
        return topics.remove(name) != null;
    }

    /**
     * Writes a trade of a TRADE topic.
     */
    abstract void sendTrade(Topic topic, SymbolMarket symbol, LocalExchange.Trade trade);

    /**
     * Writes the book of a BOOK topic: all its levels when snapshot, else the changed ones (0 for a
     * level gone). Bids best first, asks best first.
     */
    abstract void sendBook(Topic topic, boolean snapshot, Map<BigDecimal, BigDecimal> bids, Map<BigDecimal, BigDecimal> asks);

    /**
     * Writes the open interest of an OPEN_INTEREST topic; nothing by default.
     */
    void sendOpenInterest(Topic topic, SymbolMarket symbol) {
    }

    @Override
    void onTrade(SymbolMarket symbol, LocalExchange.Trade trade) {
        for (Topic topic : topics.values()) {
            if (topic.kind == Kind.TRADE && topic.symbol.equals(symbol.symbol)) sendTrade(topic, symbol, trade);
        }
    }

    @Override
    void onLiquidation(SymbolMarket symbol, LocalExchange.Trade liquidation) {
    }

    @Override
    void onLevel(SymbolMarket symbol, boolean bid, BigDecimal price) {
        for (Topic topic : topics.values()) {
            if (topic.kind == Kind.BOOK && topic.symbol.equals(symbol.symbol)) topic.changed = true;
        }
    }

    @Override
    void onOpenInterest(SymbolMarket symbol) {
        for (Topic topic : topics.values()) {
            if (topic.kind == Kind.OPEN_INTEREST && topic.symbol.equals(symbol.symbol)) sendOpenInterest(topic, symbol);
        }
    }

    @Override
    void tick(long now) {
        for (Topic topic : topics.values()) {
            if (topic.kind == Kind.BOOK && topic.changed) {
                topic.changed = false;
                sendView(topic, false);
            }
        }
    }

    /**
     * Sends the topic's book view: whole, or its changes since the view last sent (none: nothing
     * goes out).
     */
    final void sendView(Topic topic, boolean snapshot) {
        final SymbolMarket symbol = exchange.existing(topic.symbol);
        final TreeMap<BigDecimal, BigDecimal> bids = new TreeMap<>(Comparator.reverseOrder());
        final TreeMap<BigDecimal, BigDecimal> asks = new TreeMap<>();
        if (symbol != null) {
            symbol.top(true, topic.depth).forEach(level -> bids.put(level.getKey(), level.getValue()));
            symbol.top(false, topic.depth).forEach(level -> asks.put(level.getKey(), level.getValue()));
        }
        if (snapshot) {
            sendBook(topic, true, bids, asks);
        } else {
            final TreeMap<BigDecimal, BigDecimal> bidChanges = changes(topic.sentBids, bids, Comparator.reverseOrder());
            final TreeMap<BigDecimal, BigDecimal> askChanges = changes(topic.sentAsks, asks, Comparator.naturalOrder());
            if (bidChanges.isEmpty() && askChanges.isEmpty()) return;
            sendBook(topic, false, bidChanges, askChanges);
        }
        topic.sentBids.clear();
        topic.sentBids.putAll(bids);
        topic.sentAsks.clear();
        topic.sentAsks.putAll(asks);
    }

    private static TreeMap<BigDecimal, BigDecimal> changes(TreeMap<BigDecimal, BigDecimal> sent, TreeMap<BigDecimal, BigDecimal> now,
                                                           Comparator<BigDecimal> order) {
        final TreeMap<BigDecimal, BigDecimal> changes = new TreeMap<>(order);
        sent.forEach((price, quantity) -> {
            if (!now.containsKey(price)) changes.put(price, BigDecimal.ZERO);
        });
        now.forEach((price, quantity) -> {
            final BigDecimal before = sent.get(price);
            if (before == null || before.compareTo(quantity) != 0) changes.put(price, quantity);
        });
        return changes;
    }
}
