/*
 * Links one dxFeed symbol to the program's publishers. subscribeToChannel looks up the pair's
 * trade, order book and best bid/ask publishers and its trade sink, then builds two listeners and
 * registers them with the exchange on the trade and L2 channels. Trade messages go to the sink and
 * the trade publisher. Each book model update is rebuilt into a full snapshot and handed to the
 * subscriber made by createDeltaSubscriber. unsubscribeFromChannel clears the local book, removes
 * both listeners and releases the pair in the registry.
 */
package org.ng.exocharts.desktop.connectors.dxfeed;

import com.dxfeed.event.market.Order;
import com.dxfeed.event.market.Side;
import com.dxfeed.event.market.TimeAndSale;
import com.dxfeed.ipf.InstrumentProfile;

import java.math.BigDecimal;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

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
import org.ng.exocharts.desktop.connectors.common.market.ExoOrderBook;
import org.ng.exocharts.desktop.connectors.dxfeed.orderbook.ExoDxFeedOrderBookModel;
import org.ng.exocharts.desktop.connectors.dxfeed.utils.DxFeedChannels;
import org.ng.exocharts.desktop.connectors.dxfeed.utils.DxFeedOrderBookMessage;
import org.ng.exocharts.desktop.connectors.dxfeed.utils.DxFeedTickLoader;
import org.ng.exocharts.desktop.connectors.dxfeed.utils.DxFeedTimeAndSaleMessage;
import org.ng.exocharts.desktop.utils.DoubleByteBuf;

/**
 * One dxFeed symbol on the session: its Time&amp;Sale events become TradeEvt (sells negative) for
 * the pair's sink and trade publisher, and every change of its order-book model is published as
 * the whole book, the sizes of each price summed and scaled by the model's multiplier.
 */
final class DxFeedPairConnector extends OFAConnector {

    /**
     * Passed to the base constructor as its level limit per side.
     */
    private static final int MAX_OB_LEVELS_PER_SIDE = 1000;

    private final DxFeedWsExchange ATOMIC_EXCHANGE;
    private final Exchange EXCHANGE;
    private final InstrumentProfile ipf;
    /**
     * compareAndSet on this flag makes a repeated subscribe or unsubscribe a no-op, so the
     * listeners are registered at most once until the next unsubscribe.
     */
    private final AtomicBoolean subscribed = new AtomicBoolean(false);
    /**
     * The listener instances are kept so that unsubscribe can hand the same objects back to
     * unSubscribeGenericChannel; null means they are not registered.
     */
    private Subscriber<DxFeedTimeAndSaleMessage> tradesSub = null;
    private Subscriber<DxFeedOrderBookMessage> depthSub = null;

    DxFeedPairConnector(DxFeedWsExchange wsExchange, String pair, BigDecimal tickSize, Exchange exchange, InstrumentProfile ipf) {
        super(pair, tickSize, MAX_OB_LEVELS_PER_SIDE);
        ATOMIC_EXCHANGE = wsExchange;
        // The pair is occupied on the exchange as soon as the connector is built, before any
        // subscribe call.
        ATOMIC_EXCHANGE.occupySubscription(pair);
        EXCHANGE = exchange;
        this.ipf = ipf;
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
        // The counts are not summed. For example, trade 0 and order book 3 return 3, and the best
        // bid/ask publisher is not asked.
        int n = PublisherRegistry.getTradePublisher(EXCHANGE, pair).getSubscribersCount();
        if (n == 0) n = PublisherRegistry.getOrderBookPublisher(EXCHANGE, pair).getSubscribersCount();
        if (n == 0) n = PublisherRegistry.getBestBidAskPublisher(EXCHANGE, pair).getSubscribersCount();
        return n;
    }

    @Override
    public void subscribeToChannel() {
        // A concurrent second caller finds the flag already true and returns without registering
        // anything.
        if (!subscribed.compareAndSet(false, true)) return;
        final ParallelPublisher<TradeEvt> tradePublisher = PublisherRegistry.getTradePublisher(EXCHANGE, pair);
        final ParallelPublisher<DoubleByteBuf> orderBookPublisher = PublisherRegistry.getOrderBookPublisher(EXCHANGE, pair);
        final ParallelPublisher<SequencedDoublePair> bestBidAskPublisher = PublisherRegistry.getBestBidAskPublisher(EXCHANGE, pair);
        final TradeSink tradeSink = PairRegistry.getTradeSink(EXCHANGE, pair);
        final Subscriber<ExoOrderBook> bookMerger = createDeltaSubscriber(orderBookPublisher, bestBidAskPublisher);
        // The dumper callback is set again on every subscribe.
        PublisherRegistry.getOrderBookDumper(EXCHANGE, pair).setCallback(createOBMergedDumperCallBack());

        tradesSub = message -> {
            // the socket's heartbeat goes on to the consumers
            if (message == null) {
                tradePublisher.publish(null);
                return;
            }
            final TimeAndSale tns = message.timeAndSale;
            // A trade is dropped whenever isTradeValid returns null for it.
            if (DxFeedTickLoader.isTradeValid(tns) == null) return;
            TradeEvt evt = new TradeEvt();
            evt.symbol = pair;
            evt.price = tns.getPrice();
            evt.size = tns.getSizeAsDouble();
            evt.ticker = tns.getTime();
            // A sell of size 2.5 is sent as -2.5 with isSell set; any other aggressor side keeps a
            // positive size.
            if (tns.getAggressorSide() == Side.SELL) {
                evt.size *= -1;
                evt.isSell = true;
            }
            // The sink may be absent for the pair; when it is present, it gets the trade before
            // the publisher's subscribers do.
            if (tradeSink != null) tradeSink.addTrade(evt);
            tradePublisher.publish(evt);
        };
        depthSub = message -> {
            // Unlike the trade channel, a null message here is dropped and not forwarded.
            if (message == null || message.getOrderBookModel() == null) return;
            final ExoDxFeedOrderBookModel model = message.getOrderBookModel();
            ExoOrderBook book = new ExoOrderBook();
            book.symbol = pair;
            // The book is rebuilt in full from the model on every change, so it is always marked
            // as a snapshot.
            book.snapshot = true;
            book.timestamp = System.currentTimeMillis();
            levels(model.getBuyOrders(), model.multiplier, book.bids);
            levels(model.getSellOrders(), model.multiplier, book.asks);
            bookMerger.onPublish(book);
        };
        ATOMIC_EXCHANGE.subscribeGenericChannel(pair, tradesSub, DxFeedChannels._trade, ChannelType.TRADE);
        ATOMIC_EXCHANGE.subscribeGenericChannel(pair, depthSub, DxFeedChannels._orderBookL2, ChannelType.ORDER_BOOK);
    }

    /**
     * The orders as flat price, size levels, the sizes of one price summed.
     */
    private static void levels(List<Order> orders, double multiplier, List<Double> flat) {
        // The TreeMap sorts ascending, so bids and asks are both listed lowest price first. With
        // multiplier 0.01, orders of size 2 and 3 at 10.0 become the single pair 10.0, 0.05.
        TreeMap<Double, Double> byPrice = new TreeMap<>();
        for (Order order : orders) {
            byPrice.merge(order.getPrice(), order.getSizeAsDouble() * multiplier, Double::sum);
        }
        byPrice.forEach((price, size) -> {
            flat.add(price);
            flat.add(size);
        });
    }

    @Override
    public void unsubscribeFromChannel(boolean dropping) {
        // Runs only once after a successful subscribe.
        if (!subscribed.compareAndSet(true, false)) return;
        // The write lock keeps readers of bids and asks from seeing a half-cleared book.
        obLock.writeLock().lock();
        try {
            bids.clear();
            asks.clear();
        } finally {
            obLock.writeLock().unlock();
        }
        // An unsubscribe failure is logged and not rethrown, so the pair is still released
        // afterwards.
        try {
            if (tradesSub != null) {
                ATOMIC_EXCHANGE.unSubscribeGenericChannel(pair, tradesSub, DxFeedChannels._trade, dropping, ChannelType.TRADE);
                tradesSub = null;
            }
            if (depthSub != null) {
                ATOMIC_EXCHANGE.unSubscribeGenericChannel(pair, depthSub, DxFeedChannels._orderBookL2, dropping, ChannelType.ORDER_BOOK);
                depthSub = null;
            }
        } catch (Exception e) {
            AppLogger2.log.error("[DXFEED_UNSUB_FAILURE] pair=" + pair + " " + ipf.getSymbol(), e);
        }
        PairRegistry.release(EXCHANGE, pair);
    }
}
