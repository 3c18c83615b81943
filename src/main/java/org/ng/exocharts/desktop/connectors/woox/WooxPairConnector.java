/*
 * Maintains a local order book for one WooX pair and streams its trades and book changes to
 * publishers looked up by exchange and pair. subscribeToChannel registers one handler for trades,
 * a no-op handler for open interest, and one shared handler for both book channels, then installs
 * a dumper callback that serializes the whole book on demand. Book handlers write bids and asks
 * under a write lock, and the dumper reads them under the read lock. The subscribed flag pairs
 * each subscribe with at most one unsubscribe, which clears the book, detaches every handler and
 * releases the pair.
 */
package org.ng.exocharts.desktop.connectors.woox;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.ng.exocharts.desktop.a_dto.arena.ExoDoubleMap;
import org.ng.exocharts.desktop.a_dto.enums.ChannelType;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.cache2.PairRegistry;
import org.ng.exocharts.desktop.cache2.PublisherRegistry;
import org.ng.exocharts.desktop.cache2.TradeSink;
import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;
import org.ng.exocharts.desktop.connectors.common.OFAConnector;
import org.ng.exocharts.desktop.connectors.common.TradeEvt;
import org.ng.exocharts.desktop.connectors.common.eventbus.ParallelDumper;
import org.ng.exocharts.desktop.connectors.common.eventbus.ParallelPublisher;
import org.ng.exocharts.desktop.connectors.common.eventbus.Subscriber;
import org.ng.exocharts.desktop.connectors.netty.NettyService;
import org.ng.exocharts.desktop.connectors.woox.model.WooDepthUpdateEvent;
import org.ng.exocharts.desktop.utils.DoubleByteBuf;
import org.ng.exocharts.desktop.utils.SerializerPool;

/**
 * WooX OFAConnector for a single pair: subscribes to the trade, openinterest,
 * orderbook and orderbookupdate channels and keeps a local order book
 * (bids/asks) that is published as a flat buffer of price/quantity pairs.
 */
final class WooxPairConnector extends OFAConnector {
    private final WooxWsExchange wsExchange;
    private final Exchange exchange;
    private final long connectorId;
    /**
     * Guards against double subscription and double teardown: subscribeToChannel flips it false to
     * true, unsubscribeFromChannel flips it back.
     */
    private final AtomicBoolean subscribed;
    private Subscriber<TradeEvt>            tradesSub = null;
    private Subscriber<TradeEvt>            oiSub = null;
    private Subscriber<WooDepthUpdateEvent> orderBookSub = null;
    /**
     * Price to quantity maps for each book side, created with 4096 and updated by the order book
     * handler.
     */
    private final ExoDoubleMap bids, asks;
    /**
     * The write lock is held by the book handler while it mutates and publishes, and the read lock
     * by the dumper while it serializes, so a dump never sees a half-applied update.
     */
    private final ReentrantReadWriteLock obLock;
    private static final int MAX_OB_LEVELS_PER_SIDE = 10000;
    /**
     * Shared across all instances so each connector gets a distinct id, which appears only in the
     * log lines.
     */
    private static final AtomicLong CONNECTOR_SEQ = new AtomicLong();

    public WooxPairConnector(WooxWsExchange wsExchange, String pair, BigDecimal tickSize, Exchange exchange) {
        super(pair, tickSize, MAX_OB_LEVELS_PER_SIDE);
        this.connectorId = CONNECTOR_SEQ.incrementAndGet();
        this.subscribed = new AtomicBoolean(false);
        this.bids = new ExoDoubleMap(4096);
        this.asks = new ExoDoubleMap(4096);
        this.obLock = new ReentrantReadWriteLock();
        this.wsExchange = wsExchange;
        // The pair is claimed on the shared exchange as soon as the connector is built, before any
        // channel is subscribed.
        this.wsExchange.occupySubscription(pair);
        this.exchange = exchange;
        // When no flags are set, a four-element array is installed through WooxStartup.
        if (AnyWebSocketMessage.getFlags() == null) {
            WooxStartup.setFlags(new String[4]);
        }
    }

    @Override
    public int getaActiveSubs() {
        // Returns the subscriber count of the first publisher that has any, checked in the order
        // trade, order book, instrument; counts are not summed, so 3 trade subscribers and 5 book
        // subscribers give 3.
        ParallelPublisher publisher = PublisherRegistry.getTradePublisher(exchange, pair);
        int totalSubs = 0;
        if (null != publisher) totalSubs = publisher.getSubscribersCount();
        if (0 == totalSubs) {
            ParallelPublisher obPublisher = PublisherRegistry.getOrderBookPublisher(exchange, pair);
            if (null != obPublisher) totalSubs = obPublisher.getSubscribersCount();
        }
        if (0 == totalSubs) {
            ParallelPublisher instrumentPublisher = PublisherRegistry.instrumentPublisher(exchange, pair);
            if (null != instrumentPublisher) totalSubs = instrumentPublisher.getSubscribersCount();
        }
        return totalSubs;
    }

    @Override
    public Object getExchange() { return this.wsExchange; }

    @Override
    public void subscribeToChannel() {
        // A second call while still subscribed only logs a warning and registers nothing, so
        // handlers are never attached twice.
        if (!subscribed.compareAndSet(false, true)) {
            AppLogger2.log.warn("[WOOX_DUP_SUB_BLOCKED] pair=" + pair
                    + " connectorId=" + connectorId
                    + " exchange=" + NettyService.objId(wsExchange));
            return;
        }

        try {
            AtomicLong  lastTradeAt      = new AtomicLong(System.currentTimeMillis());
            ParallelPublisher                   publisher        = PublisherRegistry.getTradePublisher(exchange, pair);
            ParallelPublisher                   obPublisher      = PublisherRegistry.getOrderBookPublisher(exchange, pair);
            TradeSink tradeSink = PairRegistry.tradeSink(exchange, pair);
            ParallelDumper                      dumper           = PublisherRegistry.getOrderBookDumper(exchange, pair);

            // ── trade channel → TradeSink + publisher ─────────────────────────
            tradesSub = (final TradeEvt dto) -> {
                // A null event is still forwarded to the publisher as null, but it skips the sink
                // and the timestamp.
                if (null != dto) {
                    // Events for other symbols are dropped, as the exchange object may deliver
                    // several pairs.
                    if (!this.pair.equals(dto.symbol)) return;
                    tradeSink.addTrade(dto);
                    publisher.publish(dto);
                    lastTradeAt.set(System.currentTimeMillis());
                } else {
                    publisher.publish(null);
                }
            };
            wsExchange.subscribeGenericChannel(pair, tradesSub, "trade", ChannelType.TRADE);

            // ── openinterest channel (events are ignored) ─────────────────────
            oiSub = (final TradeEvt dto) -> {  };
            // Open interest is subscribed only so the channel is active; its events are discarded.
            wsExchange.subscribeGenericChannel(pair, oiSub, "openinterest", ChannelType.INSTRUMENT);

            // ── orderbook + orderbookupdate channels → order book publisher ───
            orderBookSub = (WooDepthUpdateEvent event) -> {
                if (!this.pair.equals(event.symbol)) return;
                // bf and af are flat price/quantity lists, so their sizes count values, not
                // levels; 10 extra slots cover the header and markers. With 4 bid values and 6 ask
                // values this asks for 20, while a snapshot writes 1 + 2 + 4 + 2 + 6 + 2 + 2 = 19
                // values.
                final int MAX_LEVELS = (event.bf.size() + event.af.size()) + 10;
                obLock. writeLock().lock();
                try {
                    DoubleByteBuf buf = SerializerPool.acquire(MAX_LEVELS);
                    // Every published buffer starts with 0.0; a -3,-3 pair right after it marks a
                    // buffer that replaces the whole book.
                    buf.add(0.0);
                    // Events with this topic replace the book: both sides are cleared before the
                    // new levels are applied.
                    boolean isSnapshot = "orderbook_op".equals(event.topic);
                    if (isSnapshot) { bids.clear();
                                      asks.clear();
                                      buf.add(-3.0); buf.add(-3.0); }

                    // Batches are closed in the finally below so a malformed list cannot leave
                    // either map inside an open batch.
                    bids.beginBatch();
                    asks.beginBatch();
                    try {
                        // Process bids: flat list of price/quantity pairs, zero quantity removes the level
                        for (int i = 0; i < event.bf.size(); i += 2) {
                            double price = event.bf.get(i).doubleValue(), qty = event.bf.get(i + 1).doubleValue();
                            // A zero quantity deletes the price level; the pair is still written
                            // to the buffer so subscribers delete it too.
                            if (qty != 0) { bids.putWithTracking(price, qty); }
                            else          { bids.removeWithTracking(price); }
                            buf.add(price); buf.add(qty);
                        }
                        // The -1,-1 pair separates bid levels from ask levels in the flat buffer.
                        buf.add(-1.0); buf.add(-1.0); // end of bids

                        // Process asks
                        for (int i = 0; i < event.af.size(); i += 2) {
                            double price = event.af.get(i).doubleValue(), qty = event.af.get(i + 1).doubleValue();
                            if (qty != 0) { asks.putWithTracking(price, qty); }
                            else          { asks.removeWithTracking(price); }
                            buf.add(price); buf.add(qty);
                        }
                        // The -2,-2 pair ends the ask levels; the best bid and best ask follow it.
                        buf.add(-2.0); buf.add(-2.0); // end of asks
                    } finally {
                        bids.endBatch();
                        asks.endBatch();
                    }
                    final double highestBid = bids.maxKey();
                    final double lowestAsk  = asks.minKey();
                    // If either side is empty its extreme key is NaN, and the whole delta is
                    // discarded in favour of the bare 0.0,-3,-3 reset header.
                    if (Double.isNaN(highestBid) || Double.isNaN(lowestAsk)) {
                        buf.clear();
                        buf.add(0.0); buf.add(-3.0); buf.add(-3.0);
                    } else {
                        buf.add(highestBid); buf.add(lowestAsk);
                    }
                    // Publishing happens before the write lock is released, so the dumper cannot
                    // serialize between this mutation and its publication.
                    obPublisher.publish(buf);
                } finally { obLock.writeLock().unlock(); }
            };

            // The same handler serves the snapshot and delta channels and tells them apart by the
            // event topic.
            wsExchange.subscribeGenericChannel(pair, orderBookSub, "orderbook", ChannelType.ORDER_BOOK);
            wsExchange.subscribeGenericChannel(pair, orderBookSub, "orderbookupdate", ChannelType.ORDER_BOOK_UPDATE);

            // Full snapshot of the local order book
            dumper.setCallback(() -> {
                // The dumper's output always begins with the reset header 0.0,-3,-3, so the
                // receiver replaces its whole book.
                obLock.readLock().lock();
                try {
                    try {
                        DoubleByteBuf buf = SerializerPool.acquire((bids.size() + asks.size()) * 2 + 10);

                        buf.add(0.0); buf.add(-3.0); buf.add(-3.0);
                        // With both sides empty the dump is just the header plus the -1,-1 bid
                        // terminator.
                        if (bids.isEmpty() && asks.isEmpty()) { buf.add(-1.0); buf.add(-1.0); return buf; }

                        // Bids are written best first (descending price) and asks best first
                        // (ascending price), each followed by its marker.
                        bids.forEachSortedDesc((d, c) -> { buf.add(d); buf.add(c); }); buf.add(-1.0); buf.add(-1.0);
                        asks.forEachSortedAsc((d, c) -> { buf.add(d); buf.add(c); });  buf.add(-2.0); buf.add(-2.0);
                        final double highestBid = bids.maxKey(), lowestAsk = asks.minKey();
                        if (Double.isNaN(highestBid) || Double.isNaN(lowestAsk)) {
                            buf.clear(); buf.add(0.0); buf.add(-3.0); buf.add(-3.0); }
                        else { buf.add(highestBid); buf.add(lowestAsk); }
                        return buf;
                    } catch (final Exception ex) {
                        DoubleByteBuf buf = SerializerPool.acquire(10);
                        buf.add(0.0); buf.add(-3.0); buf.add(-3.0);
                        return buf;
                    }
                } finally {
                    obLock.readLock().unlock(); }});

        } catch (Throwable t) {
            // The failure is logged with the pair and connector id and then rethrown to the
            // caller.
            AppLogger2.log.error("[WOOX_SUB_PARTIAL_FAILURE] pair=" + pair
                    + " connectorId=" + connectorId
                    + " exchange=" + NettyService.objId(wsExchange), new Object[]{t});
            throw t;
        }
    }

    @Override
    public void unsubscribeFromChannel(boolean clearQueue) {
        // Only a connector that is currently subscribed tears down; repeated calls return at once.
        if (!subscribed.compareAndSet(true, false)) { return; }
        obLock.writeLock().lock();
        // The book is emptied under the write lock so a concurrent dump sees either the full book
        // or an empty one.
        try { bids.clear(); asks.clear(); } catch (final Exception ignored) { } finally { obLock.writeLock().unlock(); }
        try {
            if (tradesSub != null) { wsExchange.unSubscribeGenericChannel(pair, tradesSub, "trade", clearQueue, ChannelType.TRADE);
                                     tradesSub = null; }
            if (oiSub != null)     { wsExchange.unSubscribeGenericChannel(pair, oiSub, "openinterest", clearQueue, ChannelType.INSTRUMENT);
                                     oiSub = null; }
            // The order book handler was registered on two channels, so it is removed from both.
            if (orderBookSub != null) { wsExchange.unSubscribeGenericChannel(pair, orderBookSub, "orderbook", clearQueue, ChannelType.ORDER_BOOK);
                                        wsExchange.unSubscribeGenericChannel(pair, orderBookSub, "orderbookupdate", clearQueue, ChannelType.ORDER_BOOK_UPDATE);
                                        orderBookSub = null; }
        } catch (final Exception ex) { ex.printStackTrace(); }
        // Runs even when a handler removal threw, since exceptions above are caught and printed.
        PairRegistry.release(exchange, pair);
    }
}
