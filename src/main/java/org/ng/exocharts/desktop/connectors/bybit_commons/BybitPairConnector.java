/*
 * Base for the Bybit market connectors. Subclasses pass in the socket, the open-interest map (null
 * on spot) and the depth channels to merge. subscribeToChannel registers trade, book and level-1
 * subscribers, plus liquidation and ticker subscribers on contracts. unsubscribeFromChannel clears
 * the local book, removes the subscribers and releases the pair. Trades and liquidations share one
 * conversion into TradeEvt, which reads the open interest the ticker subscriber last stored. Every
 * depth goes through one delta subscriber, so they all update the same bids and asks. The
 * subscribed flag lets subscribe and unsubscribe run only alternately.
 */
package org.ng.exocharts.desktop.connectors.bybit_commons;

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
import org.ng.exocharts.desktop.connectors.common.OFAConnector;
import org.ng.exocharts.desktop.connectors.common.SequencedDoublePair;
import org.ng.exocharts.desktop.connectors.common.TradeEvt;
import org.ng.exocharts.desktop.connectors.common.eventbus.ParallelDumper;
import org.ng.exocharts.desktop.connectors.common.eventbus.ParallelPublisher;
import org.ng.exocharts.desktop.connectors.common.eventbus.Subscriber;
import org.ng.exocharts.desktop.connectors.common.market.ExoInstrument;
import org.ng.exocharts.desktop.connectors.common.market.ExoOrderBook;
import org.ng.exocharts.desktop.connectors.common.market.ExoTrade;
import org.ng.exocharts.desktop.connectors.netty.NettyService;
import org.ng.exocharts.desktop.utils.DoubleByteBuf;

/**
 * One Bybit pair on a socket, like the inverse connector: trades become TradeEvt (sells negative;
 * on contracts with the last open interest of the tickers channel) for the pair's sink and trade
 * publisher; on contracts, liquidations likewise with isRekt set, where Bybit's side is the
 * liquidated position, so a "Buy" (a long closed by a sell) is negative. The book channels feed one
 * merged book through a single delta handler, and the level-1 book gives the best bid/ask.
 */
public abstract class BybitPairConnector extends OFAConnector {

    /**
     * Passed to OFAConnector's constructor as the level limit for each side of the merged book.
     */
    private static final int MAX_OB_LEVELS_PER_SIDE = 1000;
    /**
     * Shared by every instance; each new connector takes the next value as connectorId, which only
     * appears in log lines.
     */
    private static final AtomicLong CONNECTOR_SEQ = new AtomicLong();

    /**
     * The socket this pair lives on; every subscribe and unsubscribe below goes through it.
     */
    private final BybitWsExchange ATOMIC_EXCHANGE;
    private final Exchange EXCHANGE;
    /**
     * The contracts' last open interest per symbol; null on spot, which has neither open interest
     * nor liquidations.
     */
    private final ConcurrentHashMap<String, Double> openInterests;
    /**
     * Each channel listed here is subscribed with the same bookSub, and each is removed again on
     * unsubscribe.
     */
    private final String[] bookChannels;
    private final long connectorId = CONNECTOR_SEQ.incrementAndGet();
    /**
     * True between a successful subscribeToChannel and the unsubscribeFromChannel that follows it.
     */
    private final AtomicBoolean subscribed = new AtomicBoolean(false);
    /**
     * The subscriber instances are kept so that unsubscribe can hand the same objects back to the
     * socket. Each is null while not subscribed, and rektSub and instrumentSub stay null on spot.
     */
    private Subscriber<ExoTrade> tradesSub = null;
    private Subscriber<ExoTrade> rektSub = null;
    private Subscriber<ExoInstrument> instrumentSub = null;
    private Subscriber<ExoOrderBook> bookSub = null;
    private Subscriber<ExoOrderBook> bestBidAskSub = null;

    protected BybitPairConnector(BybitWsExchange wsExchange, String pair, BigDecimal tickSize, Exchange exchange,
                                 ConcurrentHashMap<String, Double> openInterests, String... bookChannels) {
        super(pair, tickSize, MAX_OB_LEVELS_PER_SIDE);
        ATOMIC_EXCHANGE = wsExchange;
        // Claims the pair on the socket as soon as the connector is built, before
        // subscribeToChannel runs.
        ATOMIC_EXCHANGE.occupySubscription(pair);
        EXCHANGE = exchange;
        // The map is passed in, not created here, so anything else holding it sees the same
        // values.
        this.openInterests = openInterests;
        this.bookChannels = bookChannels;
    }

    @Override
    public Object getExchange() {
        return ATOMIC_EXCHANGE;
    }

    /**
     * The first nonzero subscriber count of the trade, order book and best bid/ask publishers.
     */
    @Override
    public int getaActiveSubs() {
        int n = PublisherRegistry.getTradePublisher(EXCHANGE, pair).getSubscribersCount();
        // Counts are not summed: trade 0, book 2, best bid/ask 5 gives 2.
        if (n == 0) n = PublisherRegistry.getOrderBookPublisher(EXCHANGE, pair).getSubscribersCount();
        if (n == 0) n = PublisherRegistry.getBestBidAskPublisher(EXCHANGE, pair).getSubscribersCount();
        return n;
    }

    @Override
    public void subscribeToChannel() {
        // Only one of several racing callers can switch false to true, so the subscribers are
        // registered at most once per subscribe cycle.
        if (!subscribed.compareAndSet(false, true)) {
            AppLogger2.log.warn("[BYBIT_DUP_SUB_BLOCKED] pair=" + pair + " connectorId=" + connectorId
                    + " exchange=" + NettyService.objId(ATOMIC_EXCHANGE));
            return;
        }
        final ParallelPublisher<TradeEvt> tradePublisher = PublisherRegistry.getTradePublisher(EXCHANGE, pair);
        final ParallelPublisher<DoubleByteBuf> orderBookPublisher = PublisherRegistry.getOrderBookPublisher(EXCHANGE, pair);
        final ParallelPublisher<SequencedDoublePair> bestBidAskPublisher = PublisherRegistry.getBestBidAskPublisher(EXCHANGE, pair);
        // Looked up once here and captured by the lambdas below, along with the other publishers
        // and the sink.
        final ParallelDumper<DoubleByteBuf> dumper = PublisherRegistry.getOrderBookDumper(EXCHANGE, pair);
        final TradeSink tradeSink = PairRegistry.getTradeSink(EXCHANGE, pair);

        tradesSub = trade -> {
            // the socket's heartbeat goes on to the consumers
            if (trade == null) {
                // Returns before the symbol check, which would throw on a null trade.
                tradePublisher.publish(null);
                return;
            }
            // Drops trades of other symbols that reach this subscriber.
            if (!pair.equals(trade.symbol)) return;
            publish(trade, false, tradeSink, tradePublisher);
        };
        bookSub = createDeltaSubscriber(orderBookPublisher, bestBidAskPublisher);
        // Fed only by the level-1 channel below, on ChannelType.ORDER_BOOK_TRADE, and kept apart
        // from the merged book.
        bestBidAskSub = createBetsBidBestAskUpdater(bestBidAskPublisher);

        ATOMIC_EXCHANGE.subscribeGenericChannel(pair, tradesSub, BybitWsChannels._trade, ChannelType.TRADE);
        // Only contracts have a map, so spot subscribes neither liquidations nor tickers.
        if (openInterests != null) {
            rektSub = rekt -> {
                // Nulls and other symbols are dropped, and no heartbeat is forwarded from here.
                if (rekt == null || !pair.equals(rekt.symbol)) return;
                // The negated comparisons also reject NaN. Negative sizes or prices are dropped,
                // and zero passes.
                if (!(rekt.size >= 0) || !(rekt.price >= 0)) return;
                publish(rekt, true, tradeSink, tradePublisher);
            };
            instrumentSub = instrument -> {
                // The negated comparison also rejects NaN. A zero or negative value is ignored and
                // keeps the previous entry.
                if (!(instrument.openInterest > 0) || !pair.equals(instrument.symbol)) return;
                openInterests.put(instrument.symbol, instrument.openInterest);
            };
            ATOMIC_EXCHANGE.subscribeGenericChannel(pair, rektSub, BybitWsChannels._liquidation, ChannelType.REKT);
            ATOMIC_EXCHANGE.subscribeGenericChannel(pair, instrumentSub, BybitWsChannels._instrument, ChannelType.INSTRUMENT);
        }
        // One delta handler serves every depth, so they feed the same book.
        for (String bookChannel : bookChannels) {
            // All depth channels share bookSub, so a delta from any depth edits the same bids and
            // asks.
            ATOMIC_EXCHANGE.subscribeGenericChannel(pair, bookSub, bookChannel, ChannelType.ORDER_BOOK);
        }
        dumper.setCallback(createOBMergedDumperCallBack());
        ATOMIC_EXCHANGE.subscribeGenericChannel(pair, bestBidAskSub, BybitWsChannels._orderBook1L2, ChannelType.ORDER_BOOK_TRADE);
    }

    /**
     * Shared by trades (rekt false) and liquidations (rekt true). It copies price, size and time,
     * stamps open interest on contracts, signs the size, and then feeds the sink and the trade
     * publisher in that order.
     */
    private void publish(ExoTrade trade, boolean rekt, TradeSink tradeSink, ParallelPublisher<TradeEvt> tradePublisher) {
        TradeEvt evt = new TradeEvt();
        evt.price = trade.price;
        evt.size = trade.size;
        evt.ticker = trade.timestamp;
        // On spot, oi is left at TradeEvt's default.
        if (openInterests != null) evt.oi = openInterests.getOrDefault(pair, 0D);
        evt.isRekt = rekt;
        // a trade's "Sell" is negative, a liquidation's anything but "Sell"
        if (BybitWsChannels.Sell.equals(trade.side) != rekt) {
            evt.size *= -1;
            evt.isSell = true;
        }
        // The sink is optional; when it exists, it receives the event before the publisher's
        // subscribers do.
        if (tradeSink != null) tradeSink.addTrade(evt);
        tradePublisher.publish(evt);
    }

    @Override
    public void unsubscribeFromChannel(boolean dropping) {
        // Returns at once unless currently subscribed, so a second unsubscribe does nothing.
        if (!subscribed.compareAndSet(true, false)) return;
        // Clears the book under obLock's write lock, so the clear does not interleave with other
        // holders of that lock.
        obLock.writeLock().lock();
        try {
            bids.clear();
            asks.clear();
        } finally {
            obLock.writeLock().unlock();
        }
        // One try covers all removals. If one throws, the later ones are skipped and their fields
        // keep their subscribers. The error is logged, and release still runs.
        try {
            if (tradesSub != null) {
                ATOMIC_EXCHANGE.unSubscribeGenericChannel(pair, tradesSub, BybitWsChannels._trade, dropping, ChannelType.TRADE);
                tradesSub = null;
            }
            if (rektSub != null) {
                ATOMIC_EXCHANGE.unSubscribeGenericChannel(pair, rektSub, BybitWsChannels._liquidation, dropping, ChannelType.REKT);
                rektSub = null;
            }
            if (instrumentSub != null) {
                ATOMIC_EXCHANGE.unSubscribeGenericChannel(pair, instrumentSub, BybitWsChannels._instrument, dropping, ChannelType.INSTRUMENT);
                instrumentSub = null;
            }
            if (bestBidAskSub != null) {
                ATOMIC_EXCHANGE.unSubscribeGenericChannel(pair, bestBidAskSub, BybitWsChannels._orderBook1L2, dropping, ChannelType.ORDER_BOOK_TRADE);
                bestBidAskSub = null;
            }
            if (bookSub != null) {
                // The same bookSub is removed from each depth channel it was added to.
                for (String bookChannel : bookChannels) {
                    ATOMIC_EXCHANGE.unSubscribeGenericChannel(pair, bookSub, bookChannel, dropping, ChannelType.ORDER_BOOK);
                }
                bookSub = null;
            }
        } catch (Exception e) {
            AppLogger2.log.error("[BYBIT_UNSUB_FAILURE] pair=" + pair + " connectorId=" + connectorId, e);
        }
        // Runs even when a removal above failed.
        PairRegistry.release(EXCHANGE, pair);
    }
}
