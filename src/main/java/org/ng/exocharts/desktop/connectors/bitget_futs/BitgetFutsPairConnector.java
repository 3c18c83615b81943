/*
 * Wires one Bitget futures pair to three channels of a shared socket (trades, books, instrument)
 * and routes each to the pair's registries. Instrument updates fill a static open-interest map
 * that every converted trade reads, so trades carry the latest known value. Book updates go
 * through OFAConnector's delta merger into the order-book and best bid/ask publishers.
 * subscribeToChannel and unsubscribeFromChannel pair up through one atomic flag: a repeated
 * subscribe is logged and dropped, and an unsubscribe without a subscribe does nothing.
 */
package org.ng.exocharts.desktop.connectors.bitget_futs;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.ng.exocharts.desktop.a_dto.enums.ChannelType;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.cache2.PairRegistry;
import org.ng.exocharts.desktop.cache2.PublisherRegistry;
import org.ng.exocharts.desktop.cache2.TradeSink;
import org.ng.exocharts.desktop.connectors.bitget_futs.model.BitgetFutsChannelKeys;
import org.ng.exocharts.desktop.connectors.bitget_futs.model.BitgetFutsDepthUpdateEvent;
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
 * One Bitget futures pair on a socket: the trade snapshot sent on subscribing (the recent trades)
 * goes to BitgetFutsProxyPair.mergeTrades, later trades become TradeEvt (sells negative, with the
 * last open interest of the ticker channel) for the pair's sink and trade publisher, and the books
 * channel is merged into the book that OFAConnector publishes.
 */
final class BitgetFutsPairConnector extends OFAConnector {

    /**
     * Passed to OFAConnector's constructor as the per-side level limit of the merged book.
     */
    private static final int MAX_OB_LEVELS_PER_SIDE = 1000;
    /**
     * Shared by all instances; each connector takes the next value, so ids start at 1 and are used
     * only in log lines.
     */
    private static final AtomicLong CONNECTOR_SEQ = new AtomicLong();
    /**
     * Static and keyed by symbol, so it is shared by every connector of this class; a pair with no
     * positive reading yet gives its trades an open interest of 0.
     */
    private static final ConcurrentHashMap<String, Double> openInterests = new ConcurrentHashMap<>();

    private final BitgetFutsWsExchange ATOMIC_EXCHANGE;
    private final Exchange EXCHANGE;
    private final long connectorId = CONNECTOR_SEQ.incrementAndGet();
    /**
     * True between a successful subscribe and the matching unsubscribe; compareAndSet on it makes
     * either call act once per cycle.
     */
    private final AtomicBoolean subscribed = new AtomicBoolean(false);
    /**
     * The subscriber instances are kept so the very same objects can be handed back on
     * unsubscribe; null means not attached.
     */
    private Subscriber<BitgetFutsWsExchange.TradeBatch> tradesSub = null;
    private Subscriber<ExoInstrument> instrumentSub = null;
    private Subscriber<BitgetFutsDepthUpdateEvent> bookSub = null;

    public BitgetFutsPairConnector(BitgetFutsWsExchange wsExchange, String pair, BigDecimal tickSize, Exchange exchange) {
        super(pair, tickSize, MAX_OB_LEVELS_PER_SIDE);
        ATOMIC_EXCHANGE = wsExchange;
        // The pair is claimed on the socket at construction, before any channel is subscribed.
        ATOMIC_EXCHANGE.occupySubscription(pair);
        EXCHANGE = exchange;
    }

    @Override
    public Object getExchange() {
        return ATOMIC_EXCHANGE;
    }

    @Override
    public int getaActiveSubs() {
        // Returns the first non-zero count, checking trade, then book, then best bid/ask: trade 0
        // and book 2 give 2 without reading best bid/ask; 0 only when all three are empty.
        int n = PublisherRegistry.getTradePublisher(EXCHANGE, pair).getSubscribersCount();
        if (n == 0) n = PublisherRegistry.getOrderBookPublisher(EXCHANGE, pair).getSubscribersCount();
        if (n == 0) n = PublisherRegistry.getBestBidAskPublisher(EXCHANGE, pair).getSubscribersCount();
        return n;
    }

    /**
     * Sell trades get a negative size and isSell set: "Sell" 0.5 becomes -0.5; any other side,
     * null included, stays a positive buy.
     */
    private TradeEvt toEvt(ExoTrade trade) {
        TradeEvt evt = new TradeEvt();
        evt.price = trade.price;
        evt.size = trade.size;
        evt.ticker = trade.timestamp;
        evt.oi = openInterests.getOrDefault(pair, 0D);
        if ("Sell".equals(trade.side)) {
            evt.size *= -1;
            evt.isSell = true;
        }
        return evt;
    }

    @Override
    public void subscribeToChannel() {
        if (!subscribed.compareAndSet(false, true)) {
            AppLogger2.log.warn("[BITGET_DUP_SUB_BLOCKED] pair=" + pair + " connectorId=" + connectorId
                    + " exchange=" + NettyService.objId(ATOMIC_EXCHANGE));
            return;
        }
        final ParallelPublisher<TradeEvt> tradePublisher = PublisherRegistry.getTradePublisher(EXCHANGE, pair);
        final ParallelPublisher<DoubleByteBuf> orderBookPublisher = PublisherRegistry.getOrderBookPublisher(EXCHANGE, pair);
        final ParallelPublisher<SequencedDoublePair> bestBidAskPublisher = PublisherRegistry.getBestBidAskPublisher(EXCHANGE, pair);
        final TradeSink tradeSink = PairRegistry.getTradeSink(EXCHANGE, pair);

        // A null batch is the socket's heartbeat and is forwarded before the symbol check, so it
        // reaches this pair's consumers whatever symbol it belongs to.
        tradesSub = batch -> {
            // the socket's heartbeat goes on to the consumers
            if (batch == null) {
                tradePublisher.publish(null);
                return;
            }
            if (!pair.equals(batch.symbol)) return;
            // The snapshot goes only to mergeTrades, never to the sink or the live publisher.
            if (batch.snapshot) {
                final ArrayList<TradeEvt> recent = new ArrayList<>();
                for (ExoTrade trade : batch.trades) recent.add(toEvt(trade));
                BitgetFutsProxyPair.mergeTrades(EXCHANGE, pair, recent);
                return;
            }
            for (ExoTrade trade : batch.trades) {
                final TradeEvt evt = toEvt(trade);
                // With no sink registered, trades still reach the publisher.
                if (tradeSink != null) tradeSink.addTrade(evt);
                tradePublisher.publish(evt);
            }
        };
        // One merger per subscribe, bound to this subscribe's publishers; the book subscriber
        // feeds it each update.
        final Subscriber<ExoOrderBook> merger = createDeltaSubscriber(orderBookPublisher, bestBidAskPublisher);
        bookSub = depth -> {
            if (depth == null || !pair.equals(depth.symbol)) return;
            ExoOrderBook book = new ExoOrderBook();
            book.symbol = depth.symbol;
            // Any action other than the snapshot key is merged as a delta; bid and ask lists are
            // assigned, not copied.
            book.snapshot = BitgetFutsChannelKeys._snapshot.equals(depth.action);
            book.timestamp = depth.E;
            book.bids = depth.bf;
            book.asks = depth.af;
            merger.onPublish(book);
        };
        instrumentSub = instrument -> {
            // The negated test also rejects zero, negatives and NaN, so such readings never
            // overwrite a stored value.
            if (!(instrument.openInterest > 0) || !pair.equals(instrument.symbol)) return;
            openInterests.put(instrument.symbol, instrument.openInterest);
        };
        // The dumper callback is set before the channels are subscribed.
        PublisherRegistry.getOrderBookDumper(EXCHANGE, pair).setCallback(createOBMergedDumperCallBack());
        ATOMIC_EXCHANGE.subscribeGenericChannel(pair, tradesSub, BitgetFutsChannelKeys._trade, ChannelType.TRADE);
        ATOMIC_EXCHANGE.subscribeGenericChannel(pair, bookSub, BitgetFutsChannelKeys._orderbook, ChannelType.ORDER_BOOK);
        ATOMIC_EXCHANGE.subscribeGenericChannel(pair, instrumentSub, BitgetFutsChannelKeys._instrument, ChannelType.INSTRUMENT);
    }

    @Override
    public void unsubscribeFromChannel(boolean dropping) {
        if (!subscribed.compareAndSet(true, false)) return;
        // The book is cleared under the write lock so a reader holding the read lock never sees it
        // half-emptied.
        obLock.writeLock().lock();
        try {
            bids.clear();
            asks.clear();
        } finally {
            obLock.writeLock().unlock();
        }
        // A throw skips the remaining unsubscribes and leaves their fields set; it is logged, and
        // the pair is still released below.
        try {
            if (tradesSub != null) {
                ATOMIC_EXCHANGE.unSubscribeGenericChannel(pair, tradesSub, BitgetFutsChannelKeys._trade, dropping, ChannelType.TRADE);
                tradesSub = null;
            }
            if (instrumentSub != null) {
                ATOMIC_EXCHANGE.unSubscribeGenericChannel(pair, instrumentSub, BitgetFutsChannelKeys._instrument, dropping, ChannelType.INSTRUMENT);
                instrumentSub = null;
            }
            if (bookSub != null) {
                ATOMIC_EXCHANGE.unSubscribeGenericChannel(pair, bookSub, BitgetFutsChannelKeys._orderbook, dropping, ChannelType.ORDER_BOOK);
                bookSub = null;
            }
        } catch (Exception e) {
            AppLogger2.log.error("[BITGET_UNSUB_FAILURE] pair=" + pair + " connectorId=" + connectorId, e);
        }
        PairRegistry.release(EXCHANGE, pair);
    }
}
