/*
 * Connects one BitMEX contract on a shared socket to the app's per-pair publishers.
 * subscribeToChannel registers three subscribers on the socket: trade, the book's delta subscriber
 * from OFAConnector, and instrument. unsubscribeFromChannel clears the local book, removes the
 * subscribers and releases the pair. Trades are stamped with the open interest that the instrument
 * subscriber last stored in a static map, which all connectors of this class share. The subscribed
 * flag makes the two calls alternate: a repeated subscribe is logged and ignored, and an
 * unsubscribe without a subscribe does nothing.
 */
package org.ng.exocharts.desktop.connectors.bitmex;

import io.contek.invoker.bitmex.api.rest.market.MarketRestApi;

import java.math.BigDecimal;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.ng.exocharts.desktop.a_dto.enums.ChannelType;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.cache2.ConnectorConstants;
import org.ng.exocharts.desktop.cache2.PairRegistry;
import org.ng.exocharts.desktop.cache2.PublisherRegistry;
import org.ng.exocharts.desktop.cache2.TradeSink;
import org.ng.exocharts.desktop.connectors.common.OFAConnector;
import org.ng.exocharts.desktop.connectors.common.SequencedDoublePair;
import org.ng.exocharts.desktop.connectors.common.TradeEvt;
import org.ng.exocharts.desktop.connectors.common.eventbus.ParallelPublisher;
import org.ng.exocharts.desktop.connectors.common.eventbus.Subscriber;
import org.ng.exocharts.desktop.connectors.common.market.ExoInstrument;
import org.ng.exocharts.desktop.connectors.common.market.ExoOrderBook;
import org.ng.exocharts.desktop.connectors.common.market.ExoTrade;
import org.ng.exocharts.desktop.connectors.netty.NettyService;
import org.ng.exocharts.desktop.utils.DoubleByteBuf;

/**
 * One BitMEX contract on a socket: trades become TradeEvt (sells negative, with the last open
 * interest of the instrument table) for the pair's sink and trade publisher, and the orderBookL2
 * table (a partial, then changes) is merged into the book that OFAConnector publishes.
 */
final class BitmexPairConnector extends OFAConnector {

    /**
     * Passed to OFAConnector's constructor as the level limit for each side of the merged book.
     */
    private static final int MAX_OB_LEVELS_PER_SIDE = 1000;
    /**
     * Shared by every instance; each new connector takes the next value (1, 2, 3, ...) as its
     * connectorId, which only appears in log lines.
     */
    private static final AtomicLong CONNECTOR_SEQ = new AtomicLong();

    /**
     * REST market API; its base is the setting exo.bitmex.rest.
     */
    public static final MarketRestApi marketRestApi = new MarketRestApi(() -> ConnectorConstants.rest(Exchange.bitmex));

    /**
     * Last open interest per contract, from the instrument table.
     */
    private static final ConcurrentHashMap<String, Double> openInterests = new ConcurrentHashMap<>();

    /**
     * The socket this pair lives on; every subscribe and unsubscribe below goes through it.
     */
    private final BitmexWsExchange ATOMIC_EXCHANGE;
    private final Exchange EXCHANGE;
    private final long connectorId = CONNECTOR_SEQ.incrementAndGet();
    /**
     * True between a successful subscribeToChannel and the unsubscribeFromChannel that follows it.
     */
    private final AtomicBoolean subscribed = new AtomicBoolean(false);
    /**
     * The subscriber instances are kept so that unsubscribe can hand the same objects back to the
     * socket; each is null while not subscribed.
     */
    private Subscriber<ExoTrade> tradesSub = null;
    private Subscriber<ExoInstrument> instrumentSub = null;
    private Subscriber<ExoOrderBook> bookSub = null;

    public BitmexPairConnector(BitmexWsExchange wsExchange, String pair, BigDecimal tickSize, Exchange exchange) {
        super(pair, tickSize, MAX_OB_LEVELS_PER_SIDE);
        ATOMIC_EXCHANGE = wsExchange;
        // Claims the pair on the socket as soon as the connector is built, before
        // subscribeToChannel runs.
        ATOMIC_EXCHANGE.occupySubscription(pair);
        EXCHANGE = exchange;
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
            AppLogger2.log.warn("[BITMEX_DUP_SUB_BLOCKED] pair=" + pair + " connectorId=" + connectorId
                    + " exchange=" + NettyService.objId(ATOMIC_EXCHANGE));
            return;
        }
        // Looked up once here and captured by the lambdas below, so the lookups are not repeated
        // for each message.
        final ParallelPublisher<TradeEvt> tradePublisher = PublisherRegistry.getTradePublisher(EXCHANGE, pair);
        final ParallelPublisher<DoubleByteBuf> orderBookPublisher = PublisherRegistry.getOrderBookPublisher(EXCHANGE, pair);
        final ParallelPublisher<SequencedDoublePair> bestBidAskPublisher = PublisherRegistry.getBestBidAskPublisher(EXCHANGE, pair);
        final TradeSink tradeSink = PairRegistry.getTradeSink(EXCHANGE, pair);

        tradesSub = trade -> {
            // the socket's heartbeat goes on to the consumers
            if (trade == null) {
                // Returns before the symbol check, which would throw on a null trade.
                tradePublisher.publish(null);
                return;
            }
            // Drops trades of other contracts that reach this subscriber.
            if (!pair.equals(trade.symbol)) return;
            TradeEvt evt = new TradeEvt();
            evt.price = trade.price;
            evt.size = trade.size;
            evt.ticker = trade.timestamp;
            // Stays 0 until the instrument subscriber has stored a positive open interest for this
            // pair.
            evt.oi = openInterests.getOrDefault(pair, 0D);
            // The socket sets side to either "Buy" or "Sell". A Sell of size 250 becomes size -250
            // with isSell true, and a Buy keeps +250.
            if ("Sell".equals(trade.side)) {
                evt.size *= -1;
                evt.isSell = true;
            }
            // The sink is optional; when it exists, it receives the event before the publisher's
            // subscribers do.
            if (tradeSink != null) tradeSink.addTrade(evt);
            tradePublisher.publish(evt);
        };
        // Built before the book channel is subscribed, so the first partial already has a handler.
        bookSub = createDeltaSubscriber(orderBookPublisher, bestBidAskPublisher);
        // The dumper gets OFAConnector's merged-book callback for this connector.
        PublisherRegistry.getOrderBookDumper(EXCHANGE, pair).setCallback(createOBMergedDumperCallBack());
        ATOMIC_EXCHANGE.subscribeGenericChannel(pair, tradesSub, BitmexWsExchange.CHANNEL_TRADE, ChannelType.TRADE);
        ATOMIC_EXCHANGE.subscribeGenericChannel(pair, bookSub, BitmexWsExchange.CHANNEL_BOOK, ChannelType.ORDER_BOOK);
        // Subscribed last, so trades that arrive before the first instrument push carry an oi of
        // 0.
        instrumentSub = instrument -> {
            // The negated comparison also rejects NaN. A zero or negative value is ignored and
            // keeps the previous entry.
            if (!(instrument.openInterest > 0) || !pair.equals(instrument.symbol)) return;
            openInterests.put(instrument.symbol, instrument.openInterest);
        };
        ATOMIC_EXCHANGE.subscribeGenericChannel(pair, instrumentSub, BitmexWsExchange.CHANNEL_OI, ChannelType.INSTRUMENT);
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
        // One try covers all three removals. If one throws, the later ones are skipped and their
        // fields keep their subscribers. The error is logged, and release still runs.
        try {
            if (tradesSub != null) {
                ATOMIC_EXCHANGE.unSubscribeGenericChannel(pair, tradesSub, BitmexWsExchange.CHANNEL_TRADE, dropping, ChannelType.TRADE);
                tradesSub = null;
            }
            if (instrumentSub != null) {
                ATOMIC_EXCHANGE.unSubscribeGenericChannel(pair, instrumentSub, BitmexWsExchange.CHANNEL_OI, dropping, ChannelType.INSTRUMENT);
                instrumentSub = null;
            }
            if (bookSub != null) {
                ATOMIC_EXCHANGE.unSubscribeGenericChannel(pair, bookSub, BitmexWsExchange.CHANNEL_BOOK, dropping, ChannelType.ORDER_BOOK);
                bookSub = null;
            }
        } catch (Exception e) {
            AppLogger2.log.error("[BITMEX_UNSUB_FAILURE] pair=" + pair + " connectorId=" + connectorId, e);
        }
        // Runs even when a removal above failed.
        PairRegistry.release(EXCHANGE, pair);
    }
}
