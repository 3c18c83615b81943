package org.ng.exocharts.desktop.connectors.bybit_spot;

import java.math.BigDecimal;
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
 * One Bybit spot pair on a socket: trades become TradeEvt (sells negative) for the pair's sink and
 * trade publisher; the 1000 level book is merged into the book that OFAConnector publishes, and the
 * level-1 book gives the best bid/ask.
 */
final class BybitSpotPairConnector extends OFAConnector {

    private static final int MAX_OB_LEVELS_PER_SIDE = 1000;
    private static final AtomicLong CONNECTOR_SEQ = new AtomicLong();

    private final BybitSpotWsExchange ATOMIC_EXCHANGE;
    private final Exchange EXCHANGE;
    private final long connectorId = CONNECTOR_SEQ.incrementAndGet();
    private final AtomicBoolean subscribed = new AtomicBoolean(false);
    private Subscriber<ExoTrade> tradesSub = null;
    private Subscriber<ExoOrderBook> bookSub = null;
    private Subscriber<ExoOrderBook> bestBidAskSub = null;

    public BybitSpotPairConnector(BybitSpotWsExchange wsExchange, String pair, BigDecimal tickSize, Exchange exchange) {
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
            AppLogger2.log.warn("[BYBIT_DUP_SUB_BLOCKED] pair=" + pair + " connectorId=" + connectorId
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
            if (BybitWsChannels.Sell.equals(trade.side)) {
                evt.size *= -1;
                evt.isSell = true;
            }
            if (tradeSink != null) tradeSink.addTrade(evt);
            tradePublisher.publish(evt);
        };
        bookSub = createDeltaSubscriber(orderBookPublisher, bestBidAskPublisher);
        bestBidAskSub = createBetsBidBestAskUpdater(bestBidAskPublisher);

        ATOMIC_EXCHANGE.subscribeGenericChannel(pair, tradesSub, BybitWsChannels._trade, ChannelType.TRADE);
        ATOMIC_EXCHANGE.subscribeGenericChannel(pair, bookSub, BybitWsChannels._orderBookL2Spot, ChannelType.ORDER_BOOK);
        dumper.setCallback(createOBMergedDumperCallBack());
        ATOMIC_EXCHANGE.subscribeGenericChannel(pair, bestBidAskSub, BybitWsChannels._orderBook1L2, ChannelType.ORDER_BOOK_TRADE);
    }

    @Override
    public void unsubscribeFromChannel(boolean dropping) {
        if (!subscribed.compareAndSet(true, false)) return;
        obLock.writeLock().lock();
        try {
            bids.clear();
            asks.clear();
        } finally {
            obLock.writeLock().unlock();
        }
        try {
            if (tradesSub != null) {
                ATOMIC_EXCHANGE.unSubscribeGenericChannel(pair, tradesSub, BybitWsChannels._trade, dropping, ChannelType.TRADE);
                tradesSub = null;
            }
            if (bestBidAskSub != null) {
                ATOMIC_EXCHANGE.unSubscribeGenericChannel(pair, bestBidAskSub, BybitWsChannels._orderBook1L2, dropping, ChannelType.ORDER_BOOK_TRADE);
                bestBidAskSub = null;
            }
            if (bookSub != null) {
                ATOMIC_EXCHANGE.unSubscribeGenericChannel(pair, bookSub, BybitWsChannels._orderBookL2Spot, dropping, ChannelType.ORDER_BOOK);
                bookSub = null;
            }
        } catch (Exception e) {
            AppLogger2.log.error("[BYBIT_UNSUB_FAILURE] pair=" + pair + " connectorId=" + connectorId, e);
        }
        PairRegistry.release(EXCHANGE, pair);
    }
}
