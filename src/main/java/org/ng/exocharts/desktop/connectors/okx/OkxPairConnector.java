/*
 * Connects one OKX instrument's channels on a shared OkxWsExchange to that pair's publishers:
 * trades and order book always, and open interest too when the instrument is a contract.
 * subscribeToChannel builds subscriber lambdas and registers them on the socket. The trade lambda
 * turns each ExoTrade into a TradeEvt and stamps it with the latest open interest. That value
 * comes from the instrument lambda, which stores it in a static map shared by every connector.
 * unsubscribeFromChannel clears the book, detaches each subscriber and releases the pair. The
 * subscribed flag makes the two calls alternate: a repeated subscribe is logged and ignored, and
 * an unsubscribe without a prior subscribe does nothing.
 */
package org.ng.exocharts.desktop.connectors.okx;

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
import org.ng.exocharts.desktop.connectors.common.eventbus.ParallelPublisher;
import org.ng.exocharts.desktop.connectors.common.eventbus.Subscriber;
import org.ng.exocharts.desktop.connectors.common.market.ExoInstrument;
import org.ng.exocharts.desktop.connectors.common.market.ExoOrderBook;
import org.ng.exocharts.desktop.connectors.common.market.ExoTrade;
import org.ng.exocharts.desktop.connectors.netty.NettyService;
import org.ng.exocharts.desktop.utils.DoubleByteBuf;

/**
 * One OKX instrument on a socket: trades become TradeEvt (sells negative; on swaps and futures with
 * the last open interest) for the pair's sink and trade publisher, and the books channel (a
 * snapshot, then updates) is merged into the book that OFAConnector publishes.
 */
final class OkxPairConnector extends OFAConnector {

    /**
     * Handed to the OFAConnector constructor as the per-side level limit of the merged book.
     */
    private static final int MAX_OB_LEVELS_PER_SIDE = 400;
    /**
     * Shared by all instances, so each connector gets a distinct id; the id appears only in log
     * lines.
     */
    private static final AtomicLong CONNECTOR_SEQ = new AtomicLong();

    /**
     * Last open interest per instrument, from the open-interest channel.
     */
    private static final ConcurrentHashMap<String, Double> openInterests = new ConcurrentHashMap<>();

    private final OkxWsExchange ATOMIC_EXCHANGE;
    private final Exchange EXCHANGE;
    /**
     * Spot instruments (BASE-QUOTE) have no open interest; swaps and futures have a third part.
     */
    private final boolean contract;
    private final long connectorId = CONNECTOR_SEQ.incrementAndGet();
    /**
     * Flipped false to true by subscribeToChannel and back by unsubscribeFromChannel, with
     * compareAndSet so concurrent calls cannot both pass.
     */
    private final AtomicBoolean subscribed = new AtomicBoolean(false);
    private Subscriber<ExoTrade> tradesSub = null;
    private Subscriber<ExoInstrument> instrumentSub = null;
    private Subscriber<ExoOrderBook> bookSub = null;

    public OkxPairConnector(OkxWsExchange wsExchange, String pair, BigDecimal tickSize, Exchange exchange) {
        super(pair, tickSize, MAX_OB_LEVELS_PER_SIDE);
        ATOMIC_EXCHANGE = wsExchange;
        ATOMIC_EXCHANGE.occupySubscription(pair);
        EXCHANGE = exchange;
        // "BTC-USDT" splits into 2 parts and is spot; "BTC-USDT-SWAP" splits into 3 and counts as
        // a contract.
        contract = pair.split("-").length > 2;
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
        // Example: trade 0, order book 2, best bid/ask 5 subscribers returns 2; all three at 0
        // returns 0.
        int n = PublisherRegistry.getTradePublisher(EXCHANGE, pair).getSubscribersCount();
        if (n == 0) n = PublisherRegistry.getOrderBookPublisher(EXCHANGE, pair).getSubscribersCount();
        if (n == 0) n = PublisherRegistry.getBestBidAskPublisher(EXCHANGE, pair).getSubscribersCount();
        return n;
    }

    @Override
    public void subscribeToChannel() {
        if (!subscribed.compareAndSet(false, true)) {
            AppLogger2.log.warn("[OKX_DUP_SUB_BLOCKED] pair=" + pair + " connectorId=" + connectorId
                    + " exchange=" + NettyService.objId(ATOMIC_EXCHANGE));
            return;
        }
        // Looked up once here and captured by the lambdas below, so they are not looked up again
        // per message.
        final ParallelPublisher<TradeEvt> tradePublisher = PublisherRegistry.getTradePublisher(EXCHANGE, pair);
        final ParallelPublisher<DoubleByteBuf> orderBookPublisher = PublisherRegistry.getOrderBookPublisher(EXCHANGE, pair);
        final ParallelPublisher<SequencedDoublePair> bestBidAskPublisher = PublisherRegistry.getBestBidAskPublisher(EXCHANGE, pair);
        final TradeSink tradeSink = PairRegistry.getTradeSink(EXCHANGE, pair);

        tradesSub = trade -> {
            // the socket's heartbeat goes on to the consumers
            if (trade == null) {
                tradePublisher.publish(null);
                return;
            }
            // Drops items whose symbol differs from this connector's pair.
            if (!pair.equals(trade.symbol)) return;
            TradeEvt evt = new TradeEvt();
            evt.price = trade.price;
            evt.size = trade.size;
            evt.ticker = trade.timestamp;
            // Contract trades carry the last stored open interest, or 0 until the open-interest
            // channel has delivered a positive value.
            if (contract) evt.oi = openInterests.getOrDefault(pair, 0D);
            // "Sell" is the value OkxWsExchange sets for OKX's "sell"; a size of 2.5 becomes -2.5
            // with isSell set.
            if ("Sell".equals(trade.side)) {
                evt.size *= -1;
                evt.isSell = true;
            }
            // Without a sink the trade is only published.
            if (tradeSink != null) tradeSink.addTrade(evt);
            tradePublisher.publish(evt);
        };
        bookSub = createDeltaSubscriber(orderBookPublisher, bestBidAskPublisher);
        // Both the book subscriber and the dumper callback are in place before any channel is
        // subscribed on the socket.
        PublisherRegistry.getOrderBookDumper(EXCHANGE, pair).setCallback(createOBMergedDumperCallBack());
        ATOMIC_EXCHANGE.subscribeGenericChannel(pair, tradesSub, OkxWsExchange.CHANNEL_TRADE, ChannelType.TRADE);
        ATOMIC_EXCHANGE.subscribeGenericChannel(pair, bookSub, OkxWsExchange.CHANNEL_BOOK, ChannelType.ORDER_BOOK);
        // Only contracts create instrumentSub, so for spot it stays null and unsubscribe skips the
        // open-interest channel.
        if (contract) {
            instrumentSub = instrument -> {
                // !(x > 0) rejects zero, negatives and NaN, so a missing "oi" (parsed as 0.0)
                // never overwrites a stored value.
                if (!(instrument.openInterest > 0) || !pair.equals(instrument.symbol)) return;
                openInterests.put(instrument.symbol, instrument.openInterest);
            };
            ATOMIC_EXCHANGE.subscribeGenericChannel(pair, instrumentSub, OkxWsExchange.CHANNEL_OI, ChannelType.INSTRUMENT);
        }
    }

    @Override
    public void unsubscribeFromChannel(boolean dropping) {
        if (!subscribed.compareAndSet(true, false)) return;
        // The book is emptied under obLock's write lock, the lock shared with OFAConnector's book
        // code.
        obLock.writeLock().lock();
        try {
            bids.clear();
            asks.clear();
        } finally {
            obLock.writeLock().unlock();
        }
        // An exception here skips the remaining unsubscribes in this block, but it is caught, so
        // PairRegistry.release below still runs.
        try {
            if (tradesSub != null) {
                ATOMIC_EXCHANGE.unSubscribeGenericChannel(pair, tradesSub, OkxWsExchange.CHANNEL_TRADE, dropping, ChannelType.TRADE);
                tradesSub = null;
            }
            if (instrumentSub != null) {
                ATOMIC_EXCHANGE.unSubscribeGenericChannel(pair, instrumentSub, OkxWsExchange.CHANNEL_OI, dropping, ChannelType.INSTRUMENT);
                instrumentSub = null;
            }
            if (bookSub != null) {
                ATOMIC_EXCHANGE.unSubscribeGenericChannel(pair, bookSub, OkxWsExchange.CHANNEL_BOOK, dropping, ChannelType.ORDER_BOOK);
                bookSub = null;
            }
        } catch (Exception e) {
            AppLogger2.log.error("[OKX_UNSUB_FAILURE] pair=" + pair + " connectorId=" + connectorId, e);
        }
        PairRegistry.release(EXCHANGE, pair);
    }
}
