/*
 * Keeps one trading pair's trades and order book in sync from a websocket exchange and relays them
 * to publishers. subscribeToChannel registers callbacks for the trades, activeAssetCtx and order
 * book channels. The trade callback drops repeated event objects per pair, then feeds the trade
 * sink and the trade publisher. The book callback applies each snapshot or delta to the bids and
 * asks maps under a write lock, removes crossing levels, and publishes a frame of doubles. A
 * dumper callback rebuilds the full book under a read lock for late subscribers. The subscribed
 * flag makes subscribe and unsubscribe alternate, and unsubscribeFromChannel clears the book,
 * unregisters the callbacks and releases the pair.
 */
package org.ng.exocharts.desktop.connectors.hyperliquid;

import io.contek.invoker.binancelinear.api.ApiFactory;
import io.contek.invoker.binancelinear.api.rest.market.MarketRestApi;

import java.math.BigDecimal;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.ng.exocharts.desktop.a_dto.arena.ExoDoubleMap;
import org.ng.exocharts.desktop.a_dto.enums.ChannelType;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.cache2.PairRegistry;
import org.ng.exocharts.desktop.cache2.PublisherRegistry;
import org.ng.exocharts.desktop.cache2.TradeSink;
import org.ng.exocharts.desktop.connectors.common.OFAConnector;
import org.ng.exocharts.desktop.connectors.common.TradeEvt;
import org.ng.exocharts.desktop.connectors.common.eventbus.ParallelDumper;
import org.ng.exocharts.desktop.connectors.common.eventbus.ParallelPublisher;
import org.ng.exocharts.desktop.connectors.common.eventbus.Subscriber;
import org.ng.exocharts.desktop.connectors.hyperliquid.model.HyperLiquidPairType;
import org.ng.exocharts.desktop.connectors.hyperliquid.model.HyperliquidDepthUpdateEvent;
import org.ng.exocharts.desktop.connectors.hyperliquid.model.HyperliquidSocketChannelKeys;
import org.ng.exocharts.desktop.connectors.netty.NettyService;
import org.ng.exocharts.desktop.utils.DoubleByteBuf;
import org.ng.exocharts.desktop.utils.SerializerPool;

final class HyperliquidPairConnector extends OFAConnector {
    /**
     * Passed to the superclass as the maximum number of book levels per side.
     */
    private static final int MAX_OB_LEVELS_PER_SIDE = 10000;
    /**
     * Shared by every connector in the process and keyed by pair; holds the last trade object
     * relayed for that pair, compared by reference.
     */
    private static final ConcurrentHashMap<String, AtomicReference<TradeEvt>> tradeRelayDedup = new ConcurrentHashMap<>();
    private static final ApiFactory factory = ApiFactory.getMainNet();
    private static final ApiFactory.SelectingRestApi restApi;
    public static final MarketRestApi marketRestApi;
    /**
     * Gives each instance a distinct connectorId, used only in log lines.
     */
    private static final AtomicLong CONNECTOR_SEQ = new AtomicLong();

    static {
        // Runs once at class load, so every connector shares the same main-net REST market API.
        restApi = factory.rest();
        marketRestApi = restApi.market();
    }

    private final HyperliquidWsExchange wsExchange;
    private final Exchange EXCHANGE;
    private final long connectorId = CONNECTOR_SEQ.incrementAndGet();
    /**
     * Guards subscribeToChannel and unsubscribeFromChannel so each runs once per cycle, even when
     * called from several threads.
     */
    private final AtomicBoolean subscribed = new AtomicBoolean(false);

    /**
     * Throttle timestamps for the crossed and uncross warnings; only touched inside the order book
     * callback while the write lock is held.
     */
    private long lastCrossLogMs = 0L;
    private long lastUncrossLogMs = 0L;


    /**
     * Kept so unsubscribeFromChannel can pass the same callback instances back to the exchange.
     */
    private Subscriber<TradeEvt> tradesSub = null, allMidsSub = null, oiSub = null;

    private Subscriber<HyperliquidDepthUpdateEvent> orderBookSub = null;
    /**
     * Price-to-size maps for each side; the best bid is read with maxKey and the best ask with
     * minKey, and both return NaN when the side is empty.
     */
    private final ExoDoubleMap bids = new ExoDoubleMap(4096);
    private final ExoDoubleMap asks = new ExoDoubleMap(4096);
    private final HyperLiquidPairType instType;
    /**
     * The update callback and unsubscribe take the write lock; the late-subscriber snapshot takes
     * the read lock.
     */
    private final ReentrantReadWriteLock obLock = new ReentrantReadWriteLock();

    public HyperliquidPairConnector(
            HyperliquidWsExchange wsExchange,
            String pair,
            HyperLiquidPairType instType,
            BigDecimal tickSize,
            final Exchange EXCHANGE
    ){
        super(pair, tickSize, MAX_OB_LEVELS_PER_SIDE);
        this.instType = instType;
        this.wsExchange = wsExchange;
        wsExchange.occupySubscription(pair);
        this.EXCHANGE = EXCHANGE;
    }

    @Override
    public int getaActiveSubs() {
        // Returns the first non-zero subscriber count, checked in the order trades, order book,
        // footprint, so it is not a sum: with counts 0, 2 and 5 the result is 2.
        int n = 0;
        ParallelPublisher tradePublisher = PublisherRegistry.getTradePublisher(this.EXCHANGE, this.pair);
        if(null != tradePublisher) n = tradePublisher.getSubscribersCount();
        if(n == 0){
            ParallelPublisher orderBookPublisher = PublisherRegistry.getOrderBookPublisher(this.EXCHANGE, this.pair);
            if(null != orderBookPublisher) n = orderBookPublisher.getSubscribersCount();
        }
        if(n == 0){
            ParallelPublisher footPrintPublisher = PublisherRegistry.getFootprintPublisher(this.EXCHANGE, this.pair);
            if(null != footPrintPublisher) n = footPrintPublisher.getSubscribersCount();
        }
        return n;
    }

    @Override
    public Object getExchange() {
        return wsExchange;
    }

    @Override
    public void subscribeToChannel() {
        // A second call while already subscribed only logs a warning and returns, so callbacks are
        // never registered twice.
        if(!subscribed.compareAndSet(false, true)) {
            AppLogger2.log.warn("[HYPERLIQUID_DUP_SUB_BLOCKED] pair=" + pair
                    + " instType=" + instType
                    + " connectorId=" + connectorId
                    + " exchange=" + NettyService.objId(wsExchange));
            return;
        }
        try {
            // Looked up once here and captured by the callbacks below.
            ParallelPublisher tradesPublisher = PublisherRegistry.getTradePublisher(this.EXCHANGE, this.pair);
            ParallelPublisher orderBookPublisher = PublisherRegistry.getOrderBookPublisher(this.EXCHANGE, this.pair);
            TradeSink tradeSink = PairRegistry.getTradeSink(EXCHANGE, pair);
            ParallelDumper bookSubPublisher = PublisherRegistry.getOrderBookDumper(this.EXCHANGE, this.pair);

            tradesSub = evt -> {
                // A null event is passed straight to the publisher, skipping the symbol filter,
                // the dedup and the sink.
                if(null == evt) {
                    tradesPublisher.publish(null);
                    return;
                }
                // Events for other symbols are dropped.
                if(!pair.equals(evt.symbol)) return;

                AtomicReference<TradeEvt> dedup = tradeRelayDedup.computeIfAbsent(
                        pair,
                        p -> new AtomicReference<>()
                );
                // getAndSet stores this event and returns the previous one; a match by reference
                // means another connector for the same pair already relayed this object. Only
                // back-to-back repeats are caught: the sequence A, B, A relays A twice.
                if (dedup.getAndSet(evt) == evt) {
                    if(AppLogger2.debugRelay) {
                        System.out.println("[ERROR 456] already relayed by another connector for this pair ");
                    }
                    // this is the same event object already relayed by another connector.
                    return;
                }
                tradeSink.addTrade(evt);
                tradesPublisher.publish(evt);
            };
            wsExchange.subscribeGenericChannel(
                    pair,
                    instType,
                    tradesSub,
                    "trades",
                    ChannelType.TRADE
            );
            // A no-op callback, so activeAssetCtx events are received but ignored by this
            // connector.
            oiSub = (evt)->{};
            wsExchange.subscribeGenericChannel(
                    pair,
                    instType,
                    oiSub,
                    "activeAssetCtx",
                    ChannelType.INSTRUMENT
            );

            orderBookSub = data -> {
                // The lock is held across the whole batch and the publish, so the snapshot
                // callback never sees a half-applied update.
                obLock.writeLock().lock();
                try {
                    // The extra 10 covers the 9 marker and summary values: the header, the
                    // snapshot pair, the two end-of-side pairs and the best bid and ask.
                    DoubleByteBuf res = SerializerPool.acquire(data.bf.size() + data.af.size() + 10);
                    // Every frame starts with a 0d header.
                    res.add(0d);
                    final boolean isSnap = HyperliquidSocketChannelKeys._snapshot.equals(data.action);
                    // A snapshot replaces the book, so both sides are emptied before its levels
                    // are applied.
                    if(isSnap) {
                        bids.clear();
                        asks.clear();
                        // snapshot marker
                        res.add(-3d);
                        res.add(-3d);
                    }

                    int removedAsks = 0;
                    int removedBids = 0;

                    bids.beginBatch();
                    asks.beginBatch();
                    try {
                        int pos;

                        // bf is a flat list of alternating price and size, so the loop steps by
                        // two.
                        for (pos = 0; pos < data.bf.size(); pos+=2) {
                            final double px = data.bf.get(pos).doubleValue();
                            final double sz = data.bf.get(pos + 1).doubleValue();
                            // A zero size deletes the level; the pair is still copied into the
                            // frame so readers delete it too.
                            if (sz == 0) {
                                bids.removeWithTracking(px);
                            }
                            else {
                                bids.putWithTracking(px, sz);

                                {// take care of uncross
                                    double minAsk;
                                    // After a bid at px, every ask priced at or below px is
                                    // removed, lowest first. Example: asks 100.5, 101 and 102 with
                                    // a bid at 101 remove 100.5 and 101 and stop at 102.
                                    while (!Double.isNaN(minAsk = asks.minKey())) {
                                        if (!(minAsk <= px)) break;
                                        asks.removeWithTracking(minAsk);
                                        ++removedAsks;
                                    }
                                }
                            }

                            res.add(px);
                            res.add(sz);
                        }

                        // end of bids
                        res.add(-1d);
                        res.add(-1d);
                        for (pos = 0; pos < data.af.size(); pos+=2) {
                            final double px = data.af.get(pos).doubleValue();
                            final double sz = data.af.get(pos + 1).doubleValue();
                            if (sz == 0) {
                                asks.removeWithTracking(px);
                            } else {
                                asks.putWithTracking(px, sz);

                                {// take care of uncross
                                    double maxBid;
                                    // This mirrors the bid side: an ask at px removes every bid
                                    // priced at or above it, highest first.
                                    while (!Double.isNaN(maxBid = bids.maxKey())) {
                                        if (!(maxBid >= px)) break;
                                        bids.removeWithTracking(maxBid);
                                        ++removedBids;
                                    }
                                }
                            }

                            res.add(px);
                            res.add(sz);
                        }
                        // end of asks
                        res.add(-2d);
                        res.add(-2d);
                    }
                    finally {
                        // Batches are closed in finally, so a failed read of the input still
                        // leaves both maps out of batch mode.
                        bids.endBatch();
                        asks.endBatch();
                    }

                    // These are read after the whole batch, including the uncross removals.
                    double bestBid = this.bids.maxKey();
                    double bestAsk = this.asks.minKey();
                    // If either side is empty, the deltas are dropped and only the reset frame 0,
                    // -3, -3 is published.
                    if( Double.isNaN(bestBid) || Double. isNaN(bestAsk) ) {
                        // one side is empty: send a reset instead of the update
                        res.clear();
                        res.add(0d);
                        res.add(-3d);
                        res.add(-3d);
                    } else {
                        res.add(bestBid);
                        res.add(bestAsk);
                    }
                    // Both warnings are limited to one per second per connector by comparing now
                    // with the last log time.
                    if(LOG_CROSSED_BOOK) {
                        long now = System.currentTimeMillis();

                        if (removedAsks > 0 || removedBids > 0) {
                            if (now - lastUncrossLogMs >= 1_000L) {
                                lastUncrossLogMs = now;
                                AppLogger2.log.warn("[OB_UNCROSS] pair=" + pair
                                        + " removedAsks=" + removedAsks
                                        + " removedBids=" + removedBids
                                        + " bidDepth=" + bids.size()
                                        + " askDepth=" + asks.size());
                            }
                        }

                        double maxBid2 = this.bids.maxKey();
                        double minAsk2 = this.asks.minKey();

                        // The check for bestBid >= bestAsk is repeated after the whole batch has
                        // been applied.
                        if (!Double.isNaN(maxBid2)
                                && !Double.isNaN(minAsk2)
                                && maxBid2 >= minAsk2) {

                            if (now - lastCrossLogMs >= 1_000L) {
                                lastCrossLogMs = now;
                                AppLogger2.log.warn("[OB_CROSSED] pair=" + pair
                                        + " bestBid=" + maxBid2
                                        + " bestAsk=" + minAsk2
                                        + " cross=" + (maxBid2 - minAsk2)
                                        + " bidDepth=" + bids.size()
                                        + " askDepth=" + asks.size());
                            }
                        }
                    }

                    // Publishing under the write lock keeps frames in the same order as the
                    // updates that built them.
                    orderBookPublisher.publish(res);
                } finally {
                    obLock.writeLock().unlock();
                }
            };
            wsExchange.subscribeGenericChannel(
                    pair,
                    instType,
                    orderBookSub,
                    HyperliquidSocketChannelKeys._orderbook,
                    ChannelType.ORDER_BOOK
            );
            // full book snapshot for late subscribers
            bookSubPublisher.setCallback( () -> {
                // The read lock lets the snapshot run alongside other readers, but never during an
                // update or a clear.
                obLock.readLock().lock();
                try {
                    // Each level takes two doubles, and 10 covers the markers and the best prices.
                    DoubleByteBuf res = SerializerPool.acquire( (bids.size() + asks.size())*2 + 10 );
                    res.add(0d);
                    res.add(-3d); // init
                    res.add(-3d); // init
                    // An empty book gives just 0, -3, -3, -1, -1.
                    if(bids.isEmpty() && asks.isEmpty()) {
                        res.add(-1d);
                        res.add(-1d);
                        return res;
                    }
                    // Bids are written best-first in descending order and asks best-first in
                    // ascending order, with the same markers as the delta frame.
                    bids.forEachSortedDesc((px, sz) -> {
                        res.add(px);
                        res.add(sz);
                    });
                    res.add(-1d);
                    res.add(-1d);
                    asks.forEachSortedAsc((px, sz) -> {
                        res.add(px);
                        res.add(sz);
                    });
                    res.add(-2d);
                    res.add(-2d);
                    double bestBid = bids.maxKey();
                    double bestAsk = asks.minKey();
                    // If only one side has levels, the reset frame is returned instead of the full
                    // book.
                    if( Double.isNaN(bestBid) || Double.isNaN(bestAsk) ) {
                        res.clear();
                        res.add(0d);
                        res.add(-3d);
                        res.add(-3d);
                    } else {
                        res.add(bestBid);
                        res.add(bestAsk);
                    }
                    return res;
                } catch (Exception e) {
                    // Any exception while building the snapshot returns a bare reset frame.
                    DoubleByteBuf res = SerializerPool.acquire( 10 );
                    res.add(0d);
                    res.add(-3d);
                    res.add(-3d);
                    return res;
                }
                finally {
                    obLock.readLock().unlock();
                }
            });
            HyperliquidRektWsClient.createClient();

        }catch (Throwable e ) {
            AppLogger2.log.error("[HYPERLIQUID_SUB_PARTIAL_FAILURE] pair=" + pair
                    + " instType=" + instType
                    + " connectorId=" + connectorId
                    + " exchange=" + NettyService.objId(wsExchange), new Object[]{e});
            throw e;
        }
    }

    @Override
    public void unsubscribeFromChannel(boolean isStartMonitor) {
        // Runs only after a successful subscribe claim, so repeated calls do nothing.
        if(!subscribed.compareAndSet(true, false)) return;

        // The book is cleared under the write lock so a running snapshot never reads it while it
        // is being emptied.
        obLock.writeLock().lock();
        try {
            bids.clear();
            asks.clear();
        } catch (Exception e) {
            // a failed clear does not stop the unsubscribe
        } finally {
            obLock.writeLock().unlock();
        }

        // Each callback is removed with the same instance and channel key used to register it,
        // then nulled so it is not removed twice.
        try{
            if (tradesSub != null) {
                wsExchange.unSubscribeGenericChannel(
                        pair,
                        instType,
                        tradesSub,
                        "trades",
                        isStartMonitor,
                        ChannelType.TRADE
                );
                tradesSub = null;
            }

            if (oiSub != null) {
                wsExchange.unSubscribeGenericChannel(
                        pair,
                        instType,
                        oiSub,
                        "activeAssetCtx",
                        isStartMonitor,
                        ChannelType.INSTRUMENT
                );
                oiSub = null;
            }
            if(orderBookSub != null) {
                wsExchange.unSubscribeGenericChannel(
                        pair,
                        instType,
                        orderBookSub,
                        HyperliquidSocketChannelKeys._orderbook,
                        isStartMonitor,
                        ChannelType.ORDER_BOOK
                );
                orderBookSub = null;
            }
        }catch (Exception e){e.printStackTrace();}

        // Runs after the callbacks are removed, even when one of the removals failed.
        PairRegistry.release(EXCHANGE, pair);
    }
}
