package org.ng.exocharts.desktop.connectors.binance_commons;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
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
 * One Binance pair on a socket, spot or futures: aggTrades become TradeEvt (sells negative; on
 * futures with the last open interest polled for the symbol) for the pair's sink and trade
 * publisher, and the futures' liquidations likewise with isRekt set. The depth diffs are kept in
 * step with a REST snapshot, which the subclass requests, and merged into the book that OFAConnector
 * publishes. Binance's rules: on spot, drop diffs with u &lt;= lastUpdateId, the first one applied
 * has U &lt;= lastUpdateId+1, each next one U = previous u + 1; on futures, drop diffs with
 * u &lt; lastUpdateId, the first one applied has U &lt;= lastUpdateId &lt;= u (or pu = lastUpdateId),
 * each next one pu = previous u; otherwise the book is fetched again.
 */
public abstract class BinancePairConnector extends OFAConnector {

    private static final int MAX_OB_LEVELS_PER_SIDE = 1000;
    private static final int MAX_PENDING_DIFFS = 2000;
    private static final long SNAPSHOT_RETRY_MS = 10_000L;
    private static final AtomicLong CONNECTOR_SEQ = new AtomicLong();

    private final BinanceWsExchange ATOMIC_EXCHANGE;
    private final Exchange EXCHANGE;
    /**
     * The futures' last open interest per symbol; null on spot, which has neither open interest
     * nor liquidations.
     */
    private final ConcurrentHashMap<String, Double> openInterests;
    private final long connectorId = CONNECTOR_SEQ.incrementAndGet();
    private final AtomicBoolean subscribed = new AtomicBoolean(false);
    private Subscriber<ExoTrade> tradesSub = null;
    private Subscriber<ExoTrade> rektSub = null;
    private Subscriber<BinanceWsExchange.DepthEvent> depthSub = null;
    private Subscriber<ExoOrderBook> bookMerger = null;

    // depth sync, guarded by syncLock (taken before obLock)
    private final Object syncLock = new Object();
    private final ArrayList<BinanceWsExchange.DepthEvent> pendingDiffs = new ArrayList<>();
    private long lastUpdateId = -1L;
    private boolean synced = false;
    private long generation = 0L;
    private long snapshotRequestedAt = 0L;

    protected BinancePairConnector(BinanceWsExchange wsExchange, String pair, BigDecimal tickSize, Exchange exchange, ConcurrentHashMap<String, Double> openInterests) {
        super(pair, tickSize, MAX_OB_LEVELS_PER_SIDE);
        ATOMIC_EXCHANGE = wsExchange;
        ATOMIC_EXCHANGE.occupySubscription(pair);
        EXCHANGE = exchange;
        this.openInterests = openInterests;
    }

    /**
     * Asks for the REST snapshot of the pair's book, to be passed to onSnapshot with the given
     * request number.
     */
    protected abstract void requestDepth(long requested);

    /**
     * Stores the open interest of a symbol for its next trades and publishes it to the symbol's
     * instrument publisher.
     */
    protected static void setOI(ConcurrentHashMap<String, Double> openInterests, Exchange exchange, String symbol, double openInterest) {
        if (symbol == null || !(openInterest > 0)) return;
        openInterests.put(symbol, openInterest);
        ExoInstrument instrument = new ExoInstrument();
        instrument.symbol = symbol;
        instrument.type = "openInterest";
        instrument.openInterest = openInterest;
        PublisherRegistry.instrumentPublisher(exchange, symbol).publish(instrument);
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
        if (n == 0) n = PublisherRegistry.getOrderBookPublisher(EXCHANGE, pair).getSubscribersCount();
        if (n == 0) n = PublisherRegistry.getBestBidAskPublisher(EXCHANGE, pair).getSubscribersCount();
        return n;
    }

    @Override
    public void subscribeToChannel() {
        if (!subscribed.compareAndSet(false, true)) {
            AppLogger2.log.warn("[BINANCE_DUP_SUB_BLOCKED] pair=" + pair + " connectorId=" + connectorId
                    + " exchange=" + NettyService.objId(ATOMIC_EXCHANGE));
            return;
        }
        final ParallelPublisher<TradeEvt> tradePublisher = PublisherRegistry.getTradePublisher(EXCHANGE, pair);
        final ParallelPublisher<DoubleByteBuf> orderBookPublisher = PublisherRegistry.getOrderBookPublisher(EXCHANGE, pair);
        final ParallelPublisher<SequencedDoublePair> bestBidAskPublisher = PublisherRegistry.getBestBidAskPublisher(EXCHANGE, pair);
        final ParallelDumper<DoubleByteBuf> dumper = PublisherRegistry.getOrderBookDumper(EXCHANGE, pair);
        final TradeSink tradeSink = PairRegistry.getTradeSink(EXCHANGE, pair);

        tradesSub = trade -> {
            // the socket's heartbeat goes on to the consumers
            if (trade == null) {
                tradePublisher.publish(null);
                return;
            }
            if (!pair.equals(trade.symbol)) return;
            publish(trade, false, tradeSink, tradePublisher);
        };
        bookMerger = createDeltaSubscriber(orderBookPublisher, bestBidAskPublisher);
        depthSub = this::onDepth;
        dumper.setCallback(createOBMergedDumperCallBack());
        ATOMIC_EXCHANGE.subscribeGenericChannel(pair, tradesSub, BinanceWsExchange.CHANNEL_TRADE, ChannelType.TRADE);
        ATOMIC_EXCHANGE.subscribeGenericChannel(pair, depthSub, BinanceWsExchange.CHANNEL_DEPTH, ChannelType.ORDER_BOOK);
        if (openInterests != null) {
            rektSub = rekt -> {
                if (rekt == null || !pair.equals(rekt.symbol)) return;
                if (!(rekt.size > 0) || !(rekt.price > 0)) return;
                publish(rekt, true, tradeSink, tradePublisher);
            };
            ATOMIC_EXCHANGE.subscribeGenericChannel(pair, rektSub, BinanceWsExchange.CHANNEL_REKT, ChannelType.REKT);
        }
        synchronized (syncLock) {
            requestSnapshot();
        }
    }

    private void publish(ExoTrade trade, boolean rekt, TradeSink tradeSink, ParallelPublisher<TradeEvt> tradePublisher) {
        TradeEvt evt = new TradeEvt();
        evt.price = trade.price;
        evt.size = trade.size;
        evt.ticker = trade.timestamp;
        if (openInterests != null) evt.oi = openInterests.getOrDefault(pair, 0D);
        evt.isRekt = rekt;
        if ("Sell".equals(trade.side)) {
            evt.size *= -1;
            evt.isSell = true;
        }
        if (tradeSink != null) tradeSink.addTrade(evt);
        tradePublisher.publish(evt);
    }

    private void onDepth(BinanceWsExchange.DepthEvent diff) {
        if (diff == null || !pair.equals(diff.symbol)) return;
        synchronized (syncLock) {
            if (!subscribed.get()) return;
            if (lastUpdateId < 0) {
                // no snapshot yet: keep the diffs, and ask again if the snapshot is late
                pendingDiffs.add(diff);
                if (pendingDiffs.size() > MAX_PENDING_DIFFS) pendingDiffs.remove(0);
                if (System.currentTimeMillis() - snapshotRequestedAt > SNAPSHOT_RETRY_MS) requestSnapshot();
                return;
            }
            applyDiff(diff);
        }
    }

    private void applyDiff(BinanceWsExchange.DepthEvent diff) {
        final boolean futures = openInterests != null;
        // the lowest u kept and the highest U accepted for the first diff after a snapshot
        final long next = futures ? lastUpdateId : lastUpdateId + 1;
        if (diff.finalUpdateId < next) return;
        if (!synced) {
            if (diff.firstUpdateId > next && !(futures && diff.prevFinalUpdateId == lastUpdateId)) {
                resync("first diff U=" + diff.firstUpdateId + " after snapshot " + lastUpdateId);
                return;
            }
            synced = true;
        } else if ((futures ? diff.prevFinalUpdateId : diff.firstUpdateId - 1) != lastUpdateId) {
            resync((futures ? "diff pu=" + diff.prevFinalUpdateId : "diff U=" + diff.firstUpdateId) + " after u=" + lastUpdateId);
            return;
        }
        lastUpdateId = diff.finalUpdateId;
        bookMerger.onPublish(diff);
    }

    private void requestSnapshot() {
        snapshotRequestedAt = System.currentTimeMillis();
        requestDepth(++generation);
    }

    /**
     * Takes the REST snapshot of request number requested, unless a later request or an
     * unsubscription superseded it, and applies the diffs that waited for it.
     */
    protected final boolean onSnapshot(long requested, long snapshotUpdateId, List<Double> bids, List<Double> asks) {
        synchronized (syncLock) {
            if (requested != generation || !subscribed.get()) return false;
            ExoOrderBook book = new ExoOrderBook();
            book.symbol = pair;
            book.snapshot = true;
            book.timestamp = System.currentTimeMillis();
            book.bids.addAll(bids);
            book.asks.addAll(asks);
            bookMerger.onPublish(book);
            lastUpdateId = snapshotUpdateId;
            synced = false;
            ArrayList<BinanceWsExchange.DepthEvent> queued = new ArrayList<>(pendingDiffs);
            pendingDiffs.clear();
            for (BinanceWsExchange.DepthEvent diff : queued) {
                applyDiff(diff);
                if (lastUpdateId < 0) break;
            }
            return true;
        }
    }

    private void resync(String reason) {
        AppLogger2.log.warn("[BINANCE_BOOK_RESYNC] pair=" + pair + " connectorId=" + connectorId + " " + reason);
        lastUpdateId = -1L;
        synced = false;
        pendingDiffs.clear();
        requestSnapshot();
    }

    @Override
    public void unsubscribeFromChannel(boolean dropping) {
        if (!subscribed.compareAndSet(true, false)) return;
        synchronized (syncLock) {
            generation++;
            lastUpdateId = -1L;
            synced = false;
            pendingDiffs.clear();
        }
        obLock.writeLock().lock();
        try {
            bids.clear();
            asks.clear();
        } finally {
            obLock.writeLock().unlock();
        }
        try {
            if (tradesSub != null) {
                ATOMIC_EXCHANGE.unSubscribeGenericChannel(pair, tradesSub, BinanceWsExchange.CHANNEL_TRADE, dropping, ChannelType.TRADE);
                tradesSub = null;
            }
            if (rektSub != null) {
                ATOMIC_EXCHANGE.unSubscribeGenericChannel(pair, rektSub, BinanceWsExchange.CHANNEL_REKT, dropping, ChannelType.REKT);
                rektSub = null;
            }
            if (depthSub != null) {
                ATOMIC_EXCHANGE.unSubscribeGenericChannel(pair, depthSub, BinanceWsExchange.CHANNEL_DEPTH, dropping, ChannelType.ORDER_BOOK);
                depthSub = null;
            }
        } catch (Exception e) {
            AppLogger2.log.error("[BINANCE_UNSUB_FAILURE] pair=" + pair + " connectorId=" + connectorId, e);
        }
        PairRegistry.release(EXCHANGE, pair);
    }
}
