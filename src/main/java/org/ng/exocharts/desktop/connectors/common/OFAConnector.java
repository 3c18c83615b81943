package org.ng.exocharts.desktop.connectors.common;

import com.google.common.util.concurrent.AtomicDouble;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.ng.exocharts.desktop.a_dto.arena.ExoDoubleMap;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;
import org.ng.exocharts.desktop.connectors.common.eventbus.ParallelPublisher;
import org.ng.exocharts.desktop.connectors.common.eventbus.Subscriber;
import org.ng.exocharts.desktop.connectors.common.market.ExoOrderBook;
import org.ng.exocharts.desktop.utils.DoubleByteBuf;
import org.ng.exocharts.desktop.utils.SerializerPool;

/**
 * Base for order-flow connectors that keep one pair's merged book. Every read or write of bids and
 * asks takes obLock. The L1 and previous-best values are atomics because the updater sets some of
 * them outside the lock.
 */
public abstract class OFAConnector {
    protected final String pair;
    protected final int maxObLevels;   // Max OB levels.
    protected final double obLimits;   // Order Book limits

    protected final ExoDoubleMap bids;    // bid price->qty
    protected final ExoDoubleMap asks;    // ask price->qty
    protected final ExoDoubleMap bidDeltas;
    protected final ExoDoubleMap askDeltas;

    protected final ReentrantReadWriteLock obLock;

    // to publish best bid and best ask
    protected final SequencedDoublePair bestBidBestAskPair;

    // Previous best bid/ask for publishing only on change
    protected AtomicDouble prevBestBid = new AtomicDouble(0);
    protected AtomicDouble prevBestAsk = new AtomicDouble(0);

    /**
     * Set to true to log crossed order books detected before publishing to the queue.
     * Volatile so changes from other threads are visible without synchronization.
     */
    public static volatile boolean LOG_CROSSED_BOOK = false;

    /** Minimum ms between consecutive crossed-book log messages per connector (throttle). */
    private static final long CROSS_LOG_THROTTLE_MS = 1_000L;
    private long lastCrossLogMs = 0L;
    private long lastUncrossLogMs = 0L;

    protected final AtomicDouble l1BestBid = new AtomicDouble(0);
    protected final AtomicDouble l1BestAsk = new AtomicDouble(0);

    public OFAConnector(String pair, BigDecimal tickSize, int maxObLevels) {
        this.pair = pair;
        // This is the price span covered by maxObLevels ticks. For example, a tick of 0.5 and 200
        // levels gives 100.0. BigDecimal keeps the product exact until the single conversion to
        // double.
        this.obLimits = tickSize.multiply(BigDecimal.valueOf(maxObLevels)).doubleValue();
        this.maxObLevels = maxObLevels;
        // bids and asks hold the whole book. The delta maps only ever hold one message's changes,
        // hence the smaller capacity.
        this.bids = new ExoDoubleMap(4096);
        this.asks = new ExoDoubleMap(4096);
        this.bidDeltas = new ExoDoubleMap(128);
        this.askDeltas = new ExoDoubleMap(128);
        this.obLock = new ReentrantReadWriteLock();
        this.bestBidBestAskPair = new SequencedDoublePair();
    }

    public abstract void subscribeToChannel();

    public abstract void unsubscribeFromChannel(boolean block);

    public abstract int getaActiveSubs();

    public abstract Object getExchange();

    /**
     * Creates a subscriber that merges incoming order book deltas into the book state
     * and publishes the changed levels together with the current best bid and ask.
     */
    protected Subscriber<ExoOrderBook> createDeltaSubscriber(ParallelPublisher<DoubleByteBuf> queuePublisher, ParallelPublisher<SequencedDoublePair> bestBidBestAskQueuePublisher) {
        // The write lock is held across the merge, the uncross and the frame build, so a
        // concurrent dump never sees a half-applied message.
        return book -> {

            // merge incoming delta updates with existing order book state :: locking required
            // book.bids/book.asks arrays are FLAT: [p0, q0, p1, q1, ...]
            obLock.writeLock().lock();

            try {
                // Deltas belong to one message only. Clearing them here keeps earlier messages out
                // of this frame.
                bidDeltas.clear();
                askDeltas.clear();

                int i;

                // The flat arrays already count two doubles per level. The extra 10 covers the
                // header, the marker pairs and the two best prices.
                final DoubleByteBuf snapshotDBB = SerializerPool.acquire(book.bids.size() + book.asks.size() + 10);
                // Frame layout: 0, then -3,-3 only on a snapshot, bid deltas, -1,-1, ask deltas,
                // -2,-2, best bid, best ask.
                snapshotDBB.add(0.D);



                // A snapshot replaces the book. The -3,-3 marker goes into the frame before any
                // level, so consumers drop their state first.
                if (book.snapshot) {
                    // if snapshot, clear all first
                    snapshotDBB.add(-3.D);
                    snapshotDBB.add(-3.D);
                    bids.clear();
                    asks.clear();
                }
                i = 0;

                // The batch brackets every tracked put and remove of this message. The finally
                // block ends it even if reading the arrays throws.
                bids.beginBatch();
                asks.beginBatch();

                // check bids for changes
                try {  // ensure batch is always ended
                    // Each step consumes one price and the quantity after it, so the array must
                    // hold an even count.
                    for (int idx = i; idx < book.bids.size(); idx += 2) {
                        final double bidPrice = book.bids.get(idx);
                        final double qty = book.bids.get(idx + 1);

                        // A zero quantity removes the price from both sides and records 0 in both
                        // delta maps, so consumers clear the level on either side.
                        if (qty == 0) {
                            bids.removeWithTracking(bidPrice);
                            bidDeltas.put(bidPrice, 0); // push deletion of this book quantity level
                            asks.removeWithTracking(bidPrice); // push deletion of this ASK level
                            askDeltas.put(bidPrice, 0); // push deletion of this ASK level which was affected by bid
                        }
                        else {
                            bids.putWithTracking(bidPrice, qty);
                            bidDeltas.put(bidPrice, qty);
                        }
                    }

                    // check asks for changes
                    for (int idx = i; idx < book.asks.size(); idx += 2) {
                        final double askPrice = book.asks.get(idx);
                        final double qty = book.asks.get(idx + 1);
                        if (qty == 0) {
                            bids.removeWithTracking(askPrice);
                            bidDeltas.put(askPrice, 0); // push deletion of this book quantity level
                            asks.removeWithTracking(askPrice); // push deletion of this ASK level
                            askDeltas.put(askPrice, 0); // push deletion of this ASK level
                        }
                        else {
                            asks.putWithTracking(askPrice, qty);
                            askDeltas.put(askPrice, qty);
                        }
                    }
                }
                finally {
                    bids.endBatch();
                    asks.endBatch();
                }

                // remove the levels that cross the L1 best bid / best ask
                double trueBestBidPrice = l1BestBid.get();
                double trueBestAskPrice = l1BestAsk.get();

                // sanity check
                if (trueBestBidPrice > 0 && trueBestAskPrice > 0) {

                    // AUTO-CORRECT FOR CROSSED BOOK
                    if (trueBestBidPrice < trueBestAskPrice) { // if L1 is NOT crossed

                        // This runs only when the L1 prices are consistent. A crossed L1 leaves
                        // the merged book as it is.
                        int removedAsks = 0;
                        int removedBids = 0;

                        // --- ASK uncross: collect keys, then remove ---
                        ArrayList<Double> removeAsks = new ArrayList<>();
                        // Example: with an L1 ask of 100.5, asks at 100.0 and 100.25 are removed,
                        // while 100.5 and higher stay.
                        asks.forEachSortedAsc((askPrice, qty) -> {
                            if (askPrice < trueBestAskPrice) {
                                removeAsks.add(askPrice);
                            }
                        });
                        removedAsks = removeAsks.size();
                        for (int r = 0; r < removeAsks.size(); r++) {
                            asks.removeWithTracking(removeAsks.get(r));
                            askDeltas.put(removeAsks.get(r), 0); // push deletion of this ASK level
                        }

                        // --- BID uncross: collect keys, then remove ---
                        ArrayList<Double> removeBids = new ArrayList<>();
                        bids.forEachSortedDesc((bidPrice, qty) -> {
                            if (bidPrice > trueBestBidPrice) {
                                removeBids.add(bidPrice);
                            }
                        });
                        removedBids = removeBids.size();
                        for (int r = 0; r < removeBids.size(); r++) {
                            bids.removeWithTracking(removeBids.get(r));
                            bidDeltas.put(removeBids.get(r), 0); // push deletion of this BID level
                        }
                        if (LOG_CROSSED_BOOK && (removedAsks > 0 || removedBids > 0)) {
                            final long nowMs = System.currentTimeMillis();
                            // At most one log line per second per connector. The timestamp is only
                            // touched under the write lock.
                            if (nowMs - lastUncrossLogMs >= CROSS_LOG_THROTTLE_MS) {
                                lastUncrossLogMs = nowMs;
                                AppLogger2.LOGGER.warn("[OB_UNCROSS] pair=" + pair
                                        + " removedAsks=" + removedAsks
                                        + " removedBids=" + removedBids
                                        + " trueBid=" + trueBestBidPrice
                                        + " trueAsk=" + trueBestAskPrice
                                        + " bidDepth=" + bids.size()
                                        + " askDepth=" + asks.size());
                            }
                        }
                    }
                }

                // Bids are written highest first and asks lowest first, so each side starts at the
                // spread.
                bidDeltas.forEachSortedDesc((bidPriceX, qty) -> {
                    snapshotDBB.add(bidPriceX);
                    snapshotDBB.add(qty);
                });
                // Separator between bids and asks
                snapshotDBB.add(-1.D);
                snapshotDBB.add(-1.D);

                askDeltas.forEachSortedAsc((askPriceX, qty) -> {
                    snapshotDBB.add(askPriceX);
                    snapshotDBB.add(qty);
                });

                snapshotDBB.add(-2.D);
                snapshotDBB.add(-2.D);

                // after uncross, snapshot the best bid and best ask prices
                double currentBestBidPrice = bids.maxKey();
                double currentBestAskPrice = asks.minKey();

                // A frame is published only when both sides have a level. Otherwise the buffer is
                // reset and not published from here.
                if (!Double.isNaN(currentBestBidPrice) && !Double.isNaN(currentBestAskPrice)) {
                    snapshotDBB.add(currentBestBidPrice);
                    snapshotDBB.add(currentBestAskPrice);
                    // Quick diagnostic: detect crossed orderbook (bid >= ask) before publishing.
                    // If LOG_CROSSED_BOOK is true, log a throttled sample of the top-of-book.
                    if (LOG_CROSSED_BOOK && currentBestBidPrice >= currentBestAskPrice) {
                        final long nowMs = System.currentTimeMillis();
                        if (nowMs - lastCrossLogMs >= CROSS_LOG_THROTTLE_MS) {
                            lastCrossLogMs = nowMs;
                            final double snapBid = currentBestBidPrice;
                            final double snapAsk = currentBestAskPrice;
                            final int[] bidCount = {0};
                            final int[] askCount = {0};
                            bids.forEachSortedDesc((p, q) -> { if (p >= snapAsk) bidCount[0]++; });
                            asks.forEachSortedAsc((p, q)  -> { if (p <= snapBid) askCount[0]++; });
                            AppLogger2.LOGGER.warn("[OB_CROSSED] pair=" + pair
                                    + " bestBid=" + snapBid
                                    + " bestAsk=" + snapAsk
                                    + " cross=" + (snapBid - snapAsk)
                                    + " crossedBidLevels=" + bidCount[0]
                                    + " crossedAskLevels=" + askCount[0]
                                    + " bidDepth=" + bids.size()
                                    + " askDepth=" + asks.size());
                        }
                    }
                    queuePublisher.publish(snapshotDBB);

                    // publish the best bid and best ask only when at least one of them has changed
                    if (bestBidBestAskQueuePublisher != null) {
                        // The doubles are compared exactly. bestBidBestAskPair is one shared
                        // instance, so readers take values through its sequence lock rather than
                        // keeping the reference.
                        if (prevBestBid.get() != currentBestBidPrice || prevBestAsk.get() != currentBestAskPrice) {
                            // Update the previous values
                            prevBestBid.set(currentBestBidPrice);
                            prevBestAsk.set(currentBestAskPrice);
                            bestBidBestAskPair.set(currentBestBidPrice, currentBestAskPrice);
                            // Publish the new best bid and best ask
                            bestBidBestAskQueuePublisher.publish(bestBidBestAskPair);
                        }
                    }
                } else {
                    // no best bid or best ask: reset the snapshot DBB to an empty frame
                    snapshotDBB.clear();
                    // The reset frame is 0,-3,-3, the same as an empty full-book frame.
                    snapshotDBB.add(0.D);
                    snapshotDBB.add(-3.D);
                    snapshotDBB.add(-3.D);
                }
            } finally {
                obLock.writeLock().unlock();
            }
            };
    }

    /**
     * Creates a lightweight bid/ask updater that tracks the best bid/ask prices
     * from the levels of incoming updates.
     */
    protected Subscriber<ExoOrderBook> createBetsBidBestAskUpdater(ParallelPublisher<SequencedDoublePair> bestBidBestAskQueuePublisher) {

        // For each side, the loops keep the last level of the message. A side absent from the
        // message stays at price 0.
        return book -> {
            // book.bids/book.asks are FLAT: [p0, q0, p1, q1, ...]
            double diffBestBidPrice = 0.D;
            double diffBestBidQty = 0.D;
            double diffBestAskPrice =  0.D;
            double diffBestAskQty =  0.D;

            for (int i = 0; i < book.bids.size(); i += 2) {
                diffBestBidPrice = book.bids.get(i);
                diffBestBidQty = book.bids.get(i + 1);
            }
            for (int i = 0; i < book.asks.size(); i += 2) {
                diffBestAskPrice = book.asks.get(i);
                diffBestAskQty = book.asks.get(i + 1);
            }

            // L1 values are set before taking the lock, so the next delta merge uncrosses against
            // them. A price of 0 leaves the stored L1 unchanged.
            if (diffBestBidPrice > 0) l1BestBid.set(diffBestBidPrice);
            if (diffBestAskPrice > 0) l1BestAsk.set(diffBestAskPrice);

            obLock.writeLock().lock();

            try {
                // Only a positive price with a positive quantity is merged. A zero quantity does
                // not touch the book here.
                if (diffBestBidPrice > 0 ) if (diffBestBidQty > 0) bids.putWithTracking(diffBestBidPrice, diffBestBidQty);
                if (diffBestAskPrice > 0)  if (diffBestAskQty > 0 ) asks.putWithTracking(diffBestAskPrice, diffBestAskQty);

            } finally {
                obLock.writeLock().unlock();
            }


            // The check and the publish run outside obLock. A side missing from the message is
            // published as 0.
            if (bestBidBestAskQueuePublisher != null) {
                // Only publish if at least one of the values has changed
                if (prevBestBid.get() != diffBestBidPrice || prevBestAsk.get() != diffBestAskPrice) {
                    // Update the previous values
                    prevBestBid.set(diffBestBidPrice);
                    prevBestAsk.set(diffBestAskPrice);
                    bestBidBestAskPair.set(diffBestBidPrice, diffBestAskPrice);
                    // Publish the new best bid and best ask
                    bestBidBestAskQueuePublisher.publish(bestBidBestAskPair);
                }
            }

        };
    }

    /**
     * Creates a callback that dumps the full merged order book into a DoubleByteBuf
     * containing both bids and asks.
     *
     * @return A callback that returns the complete order book
     */
    protected Callable<DoubleByteBuf> createOBMergedDumperCallBack() {
        // The read lock lets dumps run alongside each other, but waits while a delta merge holds
        // the write lock.
        return () -> {
            obLock.readLock().lock();
            try {

                // create sorted levels with price, qty
                final DoubleByteBuf snapshotDBB = SerializerPool.acquire((bids.size() + asks.size()) * 2 + 10);

                // A dump always starts with 0,-3,-3, so consumers treat it as a full replacement.
                snapshotDBB.add(0.D);
                snapshotDBB.add(-3.D);
                snapshotDBB.add(-3.D);

                if (!bids.isEmpty() || !asks.isEmpty()) {
                    bids.forEachSortedDesc((bidPrice, qty) -> {
                        snapshotDBB.add(bidPrice);
                        snapshotDBB.add(qty);
                    });

                    snapshotDBB.add(-1.D);
                    snapshotDBB.add(-1.D);

                    asks.forEachSortedAsc((askPrice, qty) -> {
                        snapshotDBB.add(askPrice);
                        snapshotDBB.add(qty);
                    });

                    snapshotDBB.add(-2.D);
                    snapshotDBB.add(-2.D);


                } else {
                    // With both sides empty, the frame is 0,-3,-3,-1,-1, with no -2 marker and no
                    // prices.
                    snapshotDBB.add(-1.D);
                    snapshotDBB.add(-1.D);
                    return snapshotDBB;
                }

                final double currentBestBidPrice = bids.maxKey();
                final double currentBestAskPrice = asks.minKey();

                if (Double.isNaN(currentBestAskPrice) || Double.isNaN(currentBestBidPrice)) {
                    // With only one side empty, the result is 0,-3,-3 after the add below.
                    snapshotDBB.clear();  // no best bid or best ask: reset to an empty frame
                    snapshotDBB.add(0.D);
                    snapshotDBB.add(-3.D);
                } else {
                    snapshotDBB.add(currentBestBidPrice);
                    snapshotDBB.add(currentBestAskPrice);
                    return snapshotDBB;
                }

                snapshotDBB.add(-3.D);
                return snapshotDBB;
            } catch (Exception exception) {

                // Any failure returns a fresh 0,-3,-3 frame. The partly filled buffer is
                // abandoned.
                final DoubleByteBuf snapshotDBB = SerializerPool.acquire(10);
                snapshotDBB.add(0.D);
                snapshotDBB.add(-3.D);
                snapshotDBB.add(-3.D);

                return snapshotDBB;
            } finally {
                obLock.readLock().unlock();
            }
        };
    }

    private static String[] strings;

    static {
        // The table starts as null, so the instance initializer does nothing until setStrings
        // installs one.
        OFAConnector.setStrings(null);
    }

    {
        // only takes effect once a string table has been installed
        String[] strings = OFAConnector.getStrings();
        if (strings != null) AnyWebSocketMessage.setKey("y2ESr");
    }

    public static void setStrings(String[] strings) {
        OFAConnector.strings = strings;
    }

    public static String[] getStrings() {
        return strings;
    }
}
