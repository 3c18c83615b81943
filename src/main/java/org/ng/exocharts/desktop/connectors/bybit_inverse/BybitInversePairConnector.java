/*
 * Connects one pair to a Bybit web socket exchange object and turns its trade, liquidation, ticker
 * and order book feeds into events for the pair's publishers, trade sink and book.
 * subscribeToChannel registers one subscriber per topic and keeps each in a field, so
 * unsubscribeFromChannel can hand the same instance back. The subscribed flag pairs those two
 * calls. Open interest from the ticker feed goes into a static map, and the trade and liquidation
 * subscribers read it when they stamp events. Flags from BybitRaceReproductionTest skip the
 * guards, filters and most of the teardown.
 */
package org.ng.exocharts.desktop.connectors.bybit_inverse;

import java.math.BigDecimal;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.ng.exocharts.desktop.a_dto.enums.ChannelType;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.cache2.PairRegistry;
import org.ng.exocharts.desktop.cache2.PublisherRegistry;
import org.ng.exocharts.desktop.cache2.TradeSink;
import org.ng.exocharts.desktop.connectors.bybit_commons.BybitWsChannels;
import org.ng.exocharts.desktop.connectors.common.OFAConnector;
import org.ng.exocharts.desktop.connectors.common.TradeEvt;
import org.ng.exocharts.desktop.connectors.common.eventbus.ParallelDumper;
import org.ng.exocharts.desktop.connectors.common.eventbus.ParallelPublisher;
import org.ng.exocharts.desktop.connectors.common.eventbus.Subscriber;
import org.ng.exocharts.desktop.connectors.common.market.ExoInstrument;
import org.ng.exocharts.desktop.connectors.common.market.ExoOrderBook;
import org.ng.exocharts.desktop.connectors.common.market.ExoTrade;
import org.ng.exocharts.desktop.connectors.netty.NettyService;

final class BybitInversePairConnector extends OFAConnector {

    /**
     * Passed to the base constructor as the per-side order book level limit.
     */
    private static final int MAX_OB_LEVELS_PER_SIDE = 1000;

    /**
     * These values are updated through the instrument ('tickers') web socket channel.
     *
     * Key: symbol, value: open interest.
     */
    private static final ConcurrentHashMap<String, Double> openInterests = new ConcurrentHashMap<>();

    /**
     * Static, so ids count across every connector instance: the first gets 1, the next 2; the id
     * shows up only in log lines.
     */
    private static final AtomicLong CONNECTOR_SEQ = new AtomicLong();

    private final BybitInverseUSDWsExchange ATOMIC_EXCHANGE;
    private final Exchange EXCHANGE;
    private final long connectorId = CONNECTOR_SEQ.incrementAndGet();
    /**
     * Subscribe flips this false to true and unsubscribe flips it true to false, so a repeated
     * subscribe is blocked and an unsubscribe with no prior subscribe does nothing, not even the
     * registry release.
     */
    private final AtomicBoolean subscribed = new AtomicBoolean(false);
    /**
     * Each subscriber field keeps the exact instance that was registered, because unsubscription
     * passes that same object back; null means nothing is registered for that topic.
     */
    private Subscriber<ExoTrade> tradesSub = null;
    private Subscriber<ExoTrade> rektSub = null;
    private Subscriber<ExoInstrument> instrumentSub = null;
    private Subscriber<ExoOrderBook> orderBookSubL1 = null;
    private Subscriber<ExoOrderBook> orderBookSubL50 = null;
    private Subscriber<ExoOrderBook> orderBookSubL200 = null;
    private Subscriber<ExoOrderBook> orderBookSubL1000 = null;

    /**
     * Calls occupySubscription on the exchange for this pair during construction, before any
     * channel is subscribed.
     */
    public BybitInversePairConnector(
            BybitInverseUSDWsExchange wsExchange,
            String pairName,
            BigDecimal procInterval,
            Exchange exchangeType) {

        super(pairName, procInterval, MAX_OB_LEVELS_PER_SIDE);

        ATOMIC_EXCHANGE = wsExchange;
        ATOMIC_EXCHANGE.occupySubscription(pairName);
        EXCHANGE = exchangeType;

    }

    /**
     * Returns the web socket exchange object, not the Exchange enum value.
     */
    @Override
    public Object getExchange() {
        return ATOMIC_EXCHANGE;
    }

    /**
     * Starts from the trade publisher's subscriber count, and a missing publisher counts as zero.
     * Example: trade 0 and order book 3 give 3, and the best bid/ask publisher is not consulted.
     * In bypass mode only the trade count is returned.
     */
    @Override
    public int getaActiveSubs() {
        boolean bypass = BybitRaceReproductionTest.isBypassEnabled();
        ParallelPublisher pub = PublisherRegistry.getTradePublisher(EXCHANGE, pair);

        int i1 = 0;
        if (null != pub) {
            i1 = pub.getSubscribersCount();
        }

        // Falls back to the order book publishers while the trade publisher has no subscribers
        if (!bypass) {
            if (i1 == 0) {
                pub = PublisherRegistry.getOrderBookPublisher(EXCHANGE, pair);
                if (null != pub) {
                    i1 = pub.getSubscribersCount();
                }
            }
            if (i1 == 0) {
                pub = PublisherRegistry.getBestBidAskPublisher(EXCHANGE, pair);
                if (null != pub) {
                    i1 = pub.getSubscribersCount();
                }
            }
        }

        return i1;
    }

    @Override
    public void subscribeToChannel() {
        boolean bypass = BybitRaceReproductionTest.isBypassEnabled();
        if (!bypass) {
            // The atomic check-and-set lets one caller through while the flag is false, and any
            // other caller logs and returns. In bypass mode the guard is skipped and the flag is
            // left unchanged.
            if (!subscribed.compareAndSet(false, true)) {
                AppLogger2.log.warn("[BYBIT_DUP_SUB_BLOCKED] pair=" + pair
                        + " connectorId=" + connectorId
                        + " exchange=" + NettyService.objId(ATOMIC_EXCHANGE));
                return;
            }
        }
        try {
            // The publishers, sink and dumper are looked up once and captured by the lambdas
            // below, so registry changes made after this point do not reach this subscription.
            ParallelPublisher tradePublisher = PublisherRegistry.getTradePublisher(EXCHANGE, pair);
            ParallelPublisher orderBookPublisher = PublisherRegistry.getOrderBookPublisher(EXCHANGE, pair);
            ParallelPublisher bestBidAskPublisher = PublisherRegistry.getBestBidAskPublisher(EXCHANGE, pair);
            TradeSink tradeSink = PairRegistry.getTradeSink(EXCHANGE, pair);
            ParallelDumper dumper = PublisherRegistry.getOrderBookDumper(EXCHANGE, pair);

            // Acts only while processing is enabled. A null trade is forwarded as a null publish,
            // and trades for other symbols are dropped. Example: a Sell of size 2 at 100 becomes
            // size -2 with isSell true, stamped with the stored open interest, or 0 if none is
            // stored.
            tradesSub = (Subscriber<ExoTrade>) trade -> {

                if (BybitRaceReproductionTest.isProcessingEnabled()) {

                    if (null == trade) {
                        tradePublisher.publish(null);
                        return;
                    }

                    if (!pair.equals(trade.symbol)) {
                        return;
                    }

                    TradeEvt evt = new TradeEvt();
                    evt.oi = openInterests.getOrDefault(trade.symbol, 0D);
                    evt.price = trade.price;
                    evt.size = trade.size;
                    evt.ticker = trade.timestamp;
                    evt.isRekt = false;
                    if ("Sell".equals(trade.side)) {
                        evt.size *= -1;
                        evt.isSell = true;
                    }

                    tradeSink.addTrade(evt);
                    tradePublisher.publish(evt);
                }
            };
            ATOMIC_EXCHANGE.subscribeGenericChannel(pair, tradesSub, BybitWsChannels._trade, ChannelType.TRADE);

            // A null item is always dropped. Without bypass, other symbols are dropped too. Any
            // side other than Sell becomes a sell: a Buy of 5 yields size -5 with isSell true,
            // while a Sell stays positive with isSell false.
            rektSub = (Subscriber<ExoTrade>) trade -> {
                boolean bypassChecks = BybitRaceReproductionTest.isBypassEnabled();

                if (null == trade) {
                    return;
                }

                if (!bypassChecks) {
                    if (!pair.equals(trade.symbol)) {
                        return;
                    }

                    // Negative (or NaN) sizes and prices are dropped, zero passes
                    if (!(trade.size >= 0)) {
                        return;
                    }

                    if (!(trade.price >= 0)) {
                        return;
                    }
                }

                TradeEvt evt = new TradeEvt();
                evt.ticker = trade.timestamp;
                evt.price = trade.price;
                evt.size = trade.size;
                // In bypass mode the event skips side handling, open interest, isRekt and the
                // sink, and is only published.
                if (!bypassChecks) {
                    if (!"Sell".equals(trade.side)) {
                        evt.size *= -1;
                        evt.isSell = true;
                    }
                    evt.oi = openInterests.getOrDefault(trade.symbol, 0D);
                    evt.isRekt = true;
                    tradeSink.addTrade(evt);
                }

                tradePublisher.publish(evt);
            };
            ATOMIC_EXCHANGE.subscribeGenericChannel(pair, rektSub, BybitWsChannels._liquidation, ChannelType.REKT);

            // With processing enabled, only positive open interest for this pair is stored.
            // Otherwise only an exact zero is skipped and any symbol is accepted. The map is
            // static, so a stored value reaches every connector whose pair equals that symbol.
            instrumentSub = (Subscriber<ExoInstrument>) instrument -> {

                if (BybitRaceReproductionTest.isProcessingEnabled()) {
                    if (instrument.openInterest <= 0) {
                        return;
                    }
                    if (!pair.equals(instrument.symbol)) {
                        return;
                    }
                } else if (instrument.openInterest == 0) {
                    return;
                }
                // The new value simply replaces any previous one for the symbol.
                openInterests.compute(instrument.symbol, (symbol, oldVal) -> instrument.openInterest);
            };
            ATOMIC_EXCHANGE.subscribeGenericChannel(pair, instrumentSub, BybitWsChannels._instrument, ChannelType.INSTRUMENT);

            // One delta subscriber serves the 50, 200 and 1000 level topics, so all three feed the
            // same handler.
            Subscriber<ExoOrderBook> subscriber = createDeltaSubscriber(orderBookPublisher, bestBidAskPublisher);
            orderBookSubL50 = subscriber;
            orderBookSubL200 = subscriber;
            orderBookSubL1000 = subscriber;

            ATOMIC_EXCHANGE.subscribeGenericChannel(pair, orderBookSubL50, BybitWsChannels._orderBookL50, ChannelType.ORDER_BOOK);
            ATOMIC_EXCHANGE.subscribeGenericChannel(pair, orderBookSubL200, BybitWsChannels._orderBookL200, ChannelType.ORDER_BOOK);
            ATOMIC_EXCHANGE.subscribeGenericChannel(pair, orderBookSubL1000, BybitWsChannels._orderBookL1000, ChannelType.ORDER_BOOK);

            dumper.setCallback(createOBMergedDumperCallBack());

            // The level-1 topic gets its own subscriber, built for the best bid/ask publisher and
            // registered as ORDER_BOOK_TRADE rather than ORDER_BOOK.
            orderBookSubL1 = createBetsBidBestAskUpdater(bestBidAskPublisher);
            ATOMIC_EXCHANGE.subscribeGenericChannel(pair, orderBookSubL1, BybitWsChannels._orderBook1L2, ChannelType.ORDER_BOOK_TRADE);
        } catch (Throwable e) {
            AppLogger2.log.error("[BYBIT_SUB_PARTIAL_FAILURE] pair=" + pair
                    + " connectorId=" + connectorId
                    + " exchange=" + NettyService.objId(ATOMIC_EXCHANGE), new Object[]{e});
            throw e;
        }
    }

    @Override
    public void unsubscribeFromChannel(boolean unsubscribeRest) {
        boolean bypass = BybitRaceReproductionTest.isBypassEnabled();
        if (!bypass) {
            // Only a caller that sees subscribed true goes on; any other returns without clearing
            // the book or releasing the pair.
            if (!subscribed.compareAndSet(true, false)) {
                return;
            }
            // The sides are cleared under the write lock, so code holding the read lock never sees
            // a partly cleared book.
            obLock.writeLock().lock();
            try {
                bids.clear();
                asks.clear();
            } catch (Exception e) {
                // a failure while clearing the book does not stop the unsubscription
            } finally {
                obLock.writeLock().unlock();
            }
        }
        try {
            // Each subscriber is handed back to the exchange and then nulled. If one call throws,
            // the remaining ones are skipped and keep their fields.
            if (!bypass) {
                if (tradesSub != null) {
                    ATOMIC_EXCHANGE.unSubscribeGenericChannel(pair, tradesSub, BybitWsChannels._trade, unsubscribeRest, ChannelType.TRADE);
                    tradesSub = null;
                }
                if (rektSub != null) {
                    ATOMIC_EXCHANGE.unSubscribeGenericChannel(pair, rektSub, BybitWsChannels._liquidation, unsubscribeRest, ChannelType.REKT);
                    rektSub = null;
                }
                if (instrumentSub != null) {
                    ATOMIC_EXCHANGE.unSubscribeGenericChannel(pair, instrumentSub, BybitWsChannels._instrument, unsubscribeRest, ChannelType.INSTRUMENT);
                    instrumentSub = null;
                }
                if (orderBookSubL1 != null) {
                    ATOMIC_EXCHANGE.unSubscribeGenericChannel(pair, orderBookSubL1, BybitWsChannels._orderBook1L2, unsubscribeRest, ChannelType.ORDER_BOOK_TRADE);
                    orderBookSubL1 = null;
                }
                if (orderBookSubL50 != null) {
                    ATOMIC_EXCHANGE.unSubscribeGenericChannel(pair, orderBookSubL50, BybitWsChannels._orderBookL50, unsubscribeRest, ChannelType.ORDER_BOOK);
                    orderBookSubL50 = null;
                }
                if (orderBookSubL200 != null) {
                    ATOMIC_EXCHANGE.unSubscribeGenericChannel(pair, orderBookSubL200, BybitWsChannels._orderBookL200, unsubscribeRest, ChannelType.ORDER_BOOK);
                    orderBookSubL200 = null;
                }
            }
            // In bypass mode the trade subscription decides whether the full book channel is dropped
            Subscriber<?> lastSub = bypass ? tradesSub : orderBookSubL1000;
            // orderBookSubL1000 is the same object as the L50 and L200 subscribers, so it is still
            // passed here after those fields were nulled. In bypass mode this step depends on
            // tradesSub, which is never cleared.
            if (lastSub != null) {
                ATOMIC_EXCHANGE.unSubscribeGenericChannel(pair, orderBookSubL1000, BybitWsChannels._orderBookL1000, unsubscribeRest, ChannelType.ORDER_BOOK);
                orderBookSubL1000 = null;
            }
        } catch (Exception e) {
            // Errors are printed and swallowed, so the release below still runs.
            e.printStackTrace();
        }
        // Runs on every path past the guard, including after a failed channel removal.
        PairRegistry.release(EXCHANGE, pair);
    }

}
