/*
 * Bridges one Coinbase product between a shared CoinbaseWsExchange and the pair's registry
 * publishers. The constructor reserves the pair on the socket. subscribeToChannel builds two
 * subscribers: one turns ExoTrade into TradeEvt for the sink and trade publisher, the other wraps
 * depth events as ExoOrderBook for the merger from createDeltaSubscriber. It then registers both
 * on the socket. The subscribed flag makes subscribe and unsubscribe alternate. Unsubscribe clears
 * the local book under the write lock, removes both subscribers and releases the pair from
 * PairRegistry.
 */
package org.ng.exocharts.desktop.connectors.coinbase;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.ng.exocharts.desktop.a_dto.enums.ChannelType;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.cache2.PairRegistry;
import org.ng.exocharts.desktop.cache2.PublisherRegistry;
import org.ng.exocharts.desktop.cache2.TradeSink;
import org.ng.exocharts.desktop.connectors.coinbase.model.CoinbaseDepthUpdateEvent;
import org.ng.exocharts.desktop.connectors.coinbase.model.CoinbaseSocketChannelKeys;
import org.ng.exocharts.desktop.connectors.common.OFAConnector;
import org.ng.exocharts.desktop.connectors.common.SequencedDoublePair;
import org.ng.exocharts.desktop.connectors.common.TradeEvt;
import org.ng.exocharts.desktop.connectors.common.eventbus.ParallelPublisher;
import org.ng.exocharts.desktop.connectors.common.eventbus.Subscriber;
import org.ng.exocharts.desktop.connectors.common.market.ExoOrderBook;
import org.ng.exocharts.desktop.connectors.common.market.ExoTrade;
import org.ng.exocharts.desktop.connectors.netty.NettyService;
import org.ng.exocharts.desktop.utils.DoubleByteBuf;

/**
 * One Coinbase product on a socket: trades become TradeEvt (sells negative) for the pair's sink and
 * trade publisher, and the level2 channel (a snapshot, then updates) is merged into the book that
 * OFAConnector publishes.
 */
final class CoinbasePairConnector extends OFAConnector {

    /**
     * Passed to OFAConnector as the level cap of each side of the merged book.
     */
    private static final int MAX_OB_LEVELS_PER_SIDE = 10000;
    /**
     * Static, so connectorId values are unique across all connectors in the process; here they
     * only tell log lines apart.
     */
    private static final AtomicLong CONNECTOR_SEQ = new AtomicLong();

    private final CoinbaseWsExchange ATOMIC_EXCHANGE;
    private final Exchange EXCHANGE;
    private final long connectorId = CONNECTOR_SEQ.incrementAndGet();
    /**
     * A subscribe proceeds only from false and an unsubscribe only from true, so a repeated call
     * of either does nothing (a repeated subscribe also logs).
     */
    private final AtomicBoolean subscribed = new AtomicBoolean(false);
    /**
     * Kept so unsubscribe can hand the same subscriber instance back to the socket; null whenever
     * not subscribed.
     */
    private Subscriber<ExoTrade> tradesSub = null;
    private Subscriber<CoinbaseDepthUpdateEvent> bookSub = null;

    public CoinbasePairConnector(CoinbaseWsExchange wsExchange, String pair, BigDecimal tickSize, Exchange exchange) {
        super(pair, tickSize, MAX_OB_LEVELS_PER_SIDE);
        ATOMIC_EXCHANGE = wsExchange;
        // The pair is claimed on the socket at construction, before any subscribe.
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
        // Example: counts of 0, 3 and 5 give 3; the later publishers are asked only while the
        // count is 0, and the result is 0 only when all three are 0.
        int n = PublisherRegistry.getTradePublisher(EXCHANGE, pair).getSubscribersCount();
        if (n == 0) n = PublisherRegistry.getOrderBookPublisher(EXCHANGE, pair).getSubscribersCount();
        if (n == 0) n = PublisherRegistry.getBestBidAskPublisher(EXCHANGE, pair).getSubscribersCount();
        return n;
    }

    @Override
    public void subscribeToChannel() {
        // compareAndSet lets exactly one of several concurrent callers through; the rest log the
        // pair, connector id and socket id and return.
        if (!subscribed.compareAndSet(false, true)) {
            AppLogger2.log.warn("[COINBASE_DUP_SUB_BLOCKED] pair=" + pair + " connectorId=" + connectorId
                    + " exchange=" + NettyService.objId(ATOMIC_EXCHANGE));
            return;
        }
        // These are captured by the lambdas below, so events go to the instances found at
        // subscribe time.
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
            // Trades of any other product are dropped, so this subscriber only handles its own
            // pair.
            if (!pair.equals(trade.symbol)) return;
            TradeEvt evt = new TradeEvt();
            evt.price = trade.price;
            evt.size = trade.size;
            evt.ticker = trade.timestamp;
            // Example: a Sell of size 0.5 becomes size -0.5 with isSell set; a Buy keeps +0.5.
            if ("Sell".equals(trade.side)) {
                evt.size *= -1;
                evt.isSell = true;
            }
            // With no sink the trade is still published.
            if (tradeSink != null) tradeSink.addTrade(evt);
            tradePublisher.publish(evt);
        };
        final Subscriber<ExoOrderBook> merger = createDeltaSubscriber(orderBookPublisher, bestBidAskPublisher);
        bookSub = depth -> {
            if (depth == null || !pair.equals(depth.symbol)) return;
            ExoOrderBook book = new ExoOrderBook();
            book.symbol = depth.symbol;
            // Only the _snapshot action marks a full book; every other action is passed with
            // snapshot false.
            book.snapshot = CoinbaseSocketChannelKeys._snapshot.equals(depth.action);
            // E is the local receive time the socket stamps on each depth event, not an exchange
            // time.
            book.timestamp = depth.E;
            book.bids = depth.bf;
            book.asks = depth.af;
            merger.onPublish(book);
        };
        PublisherRegistry.getOrderBookDumper(EXCHANGE, pair).setCallback(createOBMergedDumperCallBack());
        ATOMIC_EXCHANGE.subscribeGenericChannel(pair, tradesSub, CoinbaseSocketChannelKeys._trade, ChannelType.TRADE);
        ATOMIC_EXCHANGE.subscribeGenericChannel(pair, bookSub, CoinbaseSocketChannelKeys._orderbook, ChannelType.ORDER_BOOK);
    }

    @Override
    public void unsubscribeFromChannel(boolean dropping) {
        // Only a subscribed connector proceeds; a second or early call returns without touching
        // the book or the registry.
        if (!subscribed.compareAndSet(true, false)) return;
        // Clearing under the write lock keeps readers of bids and asks from seeing a half-cleared
        // book.
        obLock.writeLock().lock();
        try {
            bids.clear();
            asks.clear();
        } finally {
            obLock.writeLock().unlock();
        }
        // A failure here is logged, not thrown, so the pair is still released below; a subscriber
        // the loop did not reach keeps its non-null reference.
        try {
            if (tradesSub != null) {
                ATOMIC_EXCHANGE.unSubscribeGenericChannel(pair, tradesSub, CoinbaseSocketChannelKeys._trade, dropping, ChannelType.TRADE);
                tradesSub = null;
            }
            if (bookSub != null) {
                ATOMIC_EXCHANGE.unSubscribeGenericChannel(pair, bookSub, CoinbaseSocketChannelKeys._orderbook, dropping, ChannelType.ORDER_BOOK);
                bookSub = null;
            }
        } catch (Exception e) {
            AppLogger2.log.error("[COINBASE_UNSUB_FAILURE] pair=" + pair + " connectorId=" + connectorId, e);
        }
        PairRegistry.release(EXCHANGE, pair);
    }
}
