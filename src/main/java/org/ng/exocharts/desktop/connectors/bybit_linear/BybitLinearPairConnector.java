package org.ng.exocharts.desktop.connectors.bybit_linear;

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
 * One Bybit linear (USDT) pair on a socket, like the inverse connector: trades become TradeEvt
 * (sells negative, with the last open interest of the tickers channel) for the pair's sink and
 * trade publisher; liquidations likewise with isRekt set, where Bybit's side is the liquidated
 * position, so a "Buy" (a long closed by a sell) is negative; the 50, 200 and 1000 level books feed
 * one merged book through a single delta handler, and the level-1 book gives the best bid/ask.
 */
final class BybitLinearPairConnector extends OFAConnector {

    private static final int MAX_OB_LEVELS_PER_SIDE = 1000;
    private static final AtomicLong CONNECTOR_SEQ = new AtomicLong();

    /**
     * Last open interest per symbol, from the tickers channel.
     */
    private static final ConcurrentHashMap<String, Double> openInterests = new ConcurrentHashMap<>();

    private final BybitLinearWsExchange ATOMIC_EXCHANGE;
    private final Exchange EXCHANGE;
    private final long connectorId = CONNECTOR_SEQ.incrementAndGet();
    private final AtomicBoolean subscribed = new AtomicBoolean(false);
    private Subscriber<ExoTrade> tradesSub = null;
    private Subscriber<ExoTrade> rektSub = null;
    private Subscriber<ExoInstrument> instrumentSub = null;
    private Subscriber<ExoOrderBook> bookSub = null;
    private Subscriber<ExoOrderBook> bestBidAskSub = null;

    public BybitLinearPairConnector(BybitLinearWsExchange wsExchange, String pair, BigDecimal tickSize, Exchange exchange) {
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
            evt.oi = openInterests.getOrDefault(pair, 0D);
            evt.isRekt = false;
            if (BybitWsChannels.Sell.equals(trade.side)) {
                evt.size *= -1;
                evt.isSell = true;
            }
            if (tradeSink != null) tradeSink.addTrade(evt);
            tradePublisher.publish(evt);
        };
        rektSub = rekt -> {
            if (rekt == null || !pair.equals(rekt.symbol)) return;
            if (!(rekt.size >= 0) || !(rekt.price >= 0)) return;
            TradeEvt evt = new TradeEvt();
            evt.price = rekt.price;
            evt.size = rekt.size;
            evt.ticker = rekt.timestamp;
            evt.oi = openInterests.getOrDefault(pair, 0D);
            evt.isRekt = true;
            if (!BybitWsChannels.Sell.equals(rekt.side)) {
                evt.size *= -1;
                evt.isSell = true;
            }
            if (tradeSink != null) tradeSink.addTrade(evt);
            tradePublisher.publish(evt);
        };
        instrumentSub = instrument -> {
            if (!(instrument.openInterest > 0) || !pair.equals(instrument.symbol)) return;
            openInterests.put(instrument.symbol, instrument.openInterest);
        };
        bookSub = createDeltaSubscriber(orderBookPublisher, bestBidAskPublisher);
        bestBidAskSub = createBetsBidBestAskUpdater(bestBidAskPublisher);

        ATOMIC_EXCHANGE.subscribeGenericChannel(pair, tradesSub, BybitWsChannels._trade, ChannelType.TRADE);
        ATOMIC_EXCHANGE.subscribeGenericChannel(pair, rektSub, BybitWsChannels._liquidation, ChannelType.REKT);
        ATOMIC_EXCHANGE.subscribeGenericChannel(pair, instrumentSub, BybitWsChannels._instrument, ChannelType.INSTRUMENT);
        // One delta handler serves the three depths, so they feed the same book.
        ATOMIC_EXCHANGE.subscribeGenericChannel(pair, bookSub, BybitWsChannels._orderBookL50, ChannelType.ORDER_BOOK);
        ATOMIC_EXCHANGE.subscribeGenericChannel(pair, bookSub, BybitWsChannels._orderBookL200, ChannelType.ORDER_BOOK);
        ATOMIC_EXCHANGE.subscribeGenericChannel(pair, bookSub, BybitWsChannels._orderBookL1000, ChannelType.ORDER_BOOK);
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
                ATOMIC_EXCHANGE.unSubscribeGenericChannel(pair, bookSub, BybitWsChannels._orderBookL50, dropping, ChannelType.ORDER_BOOK);
                ATOMIC_EXCHANGE.unSubscribeGenericChannel(pair, bookSub, BybitWsChannels._orderBookL200, dropping, ChannelType.ORDER_BOOK);
                ATOMIC_EXCHANGE.unSubscribeGenericChannel(pair, bookSub, BybitWsChannels._orderBookL1000, dropping, ChannelType.ORDER_BOOK);
                bookSub = null;
            }
        } catch (Exception e) {
            AppLogger2.log.error("[BYBIT_UNSUB_FAILURE] pair=" + pair + " connectorId=" + connectorId, e);
        }
        PairRegistry.release(EXCHANGE, pair);
    }
}
