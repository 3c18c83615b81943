package org.ng.exocharts.desktop.connectors.binance_spot;

import io.dalbero.invoker.binancespot.api.rest.market.GetDepth$Response;
import io.dalbero.invoker.binancespot.api.rest.market.MarketRestApi;

import java.math.BigDecimal;
import java.util.ArrayList;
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
import org.ng.exocharts.desktop.connectors.common.eventbus.ParallelDumper;
import org.ng.exocharts.desktop.connectors.common.eventbus.ParallelPublisher;
import org.ng.exocharts.desktop.connectors.common.eventbus.Subscriber;
import org.ng.exocharts.desktop.connectors.common.market.ExoOrderBook;
import org.ng.exocharts.desktop.connectors.common.market.ExoTrade;
import org.ng.exocharts.desktop.connectors.netty.NettyService;
import org.ng.exocharts.desktop.utils.DoubleByteBuf;

/**
 * One Binance spot pair on a socket: aggTrades become TradeEvt (sells negative) for the pair's
 * sink and trade publisher; the depth diffs are kept in step with a REST snapshot (Binance's
 * rules: drop diffs with u &lt;= lastUpdateId, the first one applied has U &lt;= lastUpdateId+1, each
 * next one U = previous u + 1, otherwise the book is fetched again) and merged into the book that
 * OFAConnector publishes.
 */
final class BinanceSpotPairConnector extends OFAConnector {

    private static final int MAX_OB_LEVELS_PER_SIDE = 1000;
    private static final int MAX_PENDING_DIFFS = 2000;
    private static final long SNAPSHOT_RETRY_MS = 10_000L;
    private static final AtomicLong CONNECTOR_SEQ = new AtomicLong();

    /**
     * REST market API; its base is the setting exo.binance_spot.rest.
     */
    public static final MarketRestApi marketRestApi = new MarketRestApi(() -> ConnectorConstants.rest(Exchange.binance_spot));

    private final BinanceSpotWsExchange ATOMIC_EXCHANGE;
    private final Exchange EXCHANGE;
    private final long connectorId = CONNECTOR_SEQ.incrementAndGet();
    private final AtomicBoolean subscribed = new AtomicBoolean(false);
    private Subscriber<ExoTrade> tradesSub = null;
    private Subscriber<BinanceSpotWsExchange.DepthEvent> depthSub = null;
    private Subscriber<ExoOrderBook> bookMerger = null;

    // depth sync, guarded by syncLock (taken before obLock)
    private final Object syncLock = new Object();
    private final ArrayList<BinanceSpotWsExchange.DepthEvent> pendingDiffs = new ArrayList<>();
    private long lastUpdateId = -1L;
    private boolean synced = false;
    private long generation = 0L;
    private long snapshotRequestedAt = 0L;

    public BinanceSpotPairConnector(BinanceSpotWsExchange wsExchange, String pair, BigDecimal tickSize, Exchange exchange) {
        super(pair, tickSize, MAX_OB_LEVELS_PER_SIDE);
        ATOMIC_EXCHANGE = wsExchange;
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
            TradeEvt evt = new TradeEvt();
            evt.price = trade.price;
            evt.size = trade.size;
            evt.ticker = trade.timestamp;
            evt.isRekt = false;
            if ("Sell".equals(trade.side)) {
                evt.size *= -1;
                evt.isSell = true;
            }
            if (tradeSink != null) tradeSink.addTrade(evt);
            tradePublisher.publish(evt);
        };
        bookMerger = createDeltaSubscriber(orderBookPublisher, bestBidAskPublisher);
        depthSub = this::onDepth;
        dumper.setCallback(createOBMergedDumperCallBack());
        ATOMIC_EXCHANGE.subscribeGenericChannel(pair, tradesSub, BinanceSpotWsExchange.CHANNEL_TRADE, ChannelType.TRADE);
        ATOMIC_EXCHANGE.subscribeGenericChannel(pair, depthSub, BinanceSpotWsExchange.CHANNEL_DEPTH, ChannelType.ORDER_BOOK);
        synchronized (syncLock) {
            requestSnapshot();
        }
    }

    private void onDepth(BinanceSpotWsExchange.DepthEvent diff) {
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

    private void applyDiff(BinanceSpotWsExchange.DepthEvent diff) {
        if (diff.finalUpdateId <= lastUpdateId) return;
        if (!synced) {
            if (diff.firstUpdateId > lastUpdateId + 1) {
                resync("first diff U=" + diff.firstUpdateId + " after snapshot " + lastUpdateId);
                return;
            }
            synced = true;
        } else if (diff.firstUpdateId != lastUpdateId + 1) {
            resync("diff U=" + diff.firstUpdateId + " after u=" + lastUpdateId);
            return;
        }
        lastUpdateId = diff.finalUpdateId;
        bookMerger.onPublish(diff);
    }

    private void requestSnapshot() {
        final long requested = ++generation;
        snapshotRequestedAt = System.currentTimeMillis();
        BinanceSpotProxyPair.getDepthSnapshot(pair, depth -> onSnapshot(requested, depth));
    }

    private boolean onSnapshot(long requested, GetDepth$Response depth) {
        synchronized (syncLock) {
            if (requested != generation || !subscribed.get()) return false;
            ExoOrderBook book = new ExoOrderBook();
            book.symbol = pair;
            book.snapshot = true;
            book.timestamp = System.currentTimeMillis();
            book.bids.addAll(depth.bids);
            book.asks.addAll(depth.asks);
            bookMerger.onPublish(book);
            lastUpdateId = depth.lastUpdateId;
            synced = false;
            ArrayList<BinanceSpotWsExchange.DepthEvent> queued = new ArrayList<>(pendingDiffs);
            pendingDiffs.clear();
            for (BinanceSpotWsExchange.DepthEvent diff : queued) {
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
                ATOMIC_EXCHANGE.unSubscribeGenericChannel(pair, tradesSub, BinanceSpotWsExchange.CHANNEL_TRADE, dropping, ChannelType.TRADE);
                tradesSub = null;
            }
            if (depthSub != null) {
                ATOMIC_EXCHANGE.unSubscribeGenericChannel(pair, depthSub, BinanceSpotWsExchange.CHANNEL_DEPTH, dropping, ChannelType.ORDER_BOOK);
                depthSub = null;
            }
        } catch (Exception e) {
            AppLogger2.log.error("[BINANCE_UNSUB_FAILURE] pair=" + pair + " connectorId=" + connectorId, e);
        }
        PairRegistry.release(EXCHANGE, pair);
    }
}
