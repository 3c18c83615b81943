package org.ng.exocharts.desktop.connectors.dxfeed.orderbook;

import com.dxfeed.api.DXFeed;
import com.dxfeed.api.DXFeedEventListener;
import com.dxfeed.api.DXFeedSubscription;
import com.dxfeed.event.market.Order;
import com.dxfeed.event.market.Side;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The order book of one symbol, kept from dxFeed's Order events. An order is known by its index: a
 * new index adds it, a known one changes it (price, size or side), a size of 0 or NaN removes it.
 * Buy orders are kept best (highest) price first, sell orders lowest first; orders of one price
 * keep their arrival order. The listeners hear of every batch of events, after it is applied.
 */
public class ExoDxFeedOrderBookModel implements AutoCloseable {

    private static final Comparator<Order> BUY_ORDER = Comparator.comparingDouble(Order::getPrice).reversed();
    private static final Comparator<Order> SELL_ORDER = Comparator.comparingDouble(Order::getPrice);

    /**
     * Factor of the order sizes: 100 for feeds that give sizes in round lots.
     */
    public volatile double multiplier = 1;

    private final CheckedTreeList<Order> buyOrders = new CheckedTreeList<>(BUY_ORDER);
    private final CheckedTreeList<Order> sellOrders = new CheckedTreeList<>(SELL_ORDER);
    private final HashMap<Long, CheckedTreeList.Node<Order>> byIndex = new HashMap<>();
    private final List<OrderBookModelListener> listeners = new CopyOnWriteArrayList<>();
    private final DXFeedEventListener<Order> eventListener = this::apply;

    private DXFeed feed;
    private DXFeedSubscription<Order> subscription;
    private String symbol;

    /**
     * Starts taking the Order events of the symbol from the feed.
     */
    public synchronized void attach(DXFeed feed) {
        if (feed == null || this.feed == feed) return;
        if (this.feed != null) detach(this.feed);
        this.feed = feed;
        subscription = feed.createSubscription(Order.class);
        subscription.addEventListener(eventListener);
        if (symbol != null) subscription.addSymbols(symbol);
    }

    public synchronized void detach(DXFeed feed) {
        if (feed == null || this.feed != feed) return;
        subscription.close();
        subscription = null;
        this.feed = null;
    }

    /**
     * Follows another symbol; the book starts over.
     */
    public synchronized void setSymbol(String symbol) {
        if (symbol != null && symbol.equals(this.symbol)) return;
        clear();
        this.symbol = symbol;
        if (subscription != null) subscription.setSymbols(symbol == null ? List.of() : List.of(symbol));
    }

    public synchronized String getSymbol() {
        return symbol;
    }

    public void addListener(OrderBookModelListener listener) {
        listeners.add(listener);
    }

    public void removeListener(OrderBookModelListener listener) {
        listeners.remove(listener);
    }

    /**
     * The buy orders, best first.
     */
    public synchronized List<Order> getBuyOrders() {
        return new ArrayList<>(buyOrders);
    }

    /**
     * The sell orders, best first.
     */
    public synchronized List<Order> getSellOrders() {
        return new ArrayList<>(sellOrders);
    }

    /**
     * Stops taking events, forgets the listeners and empties the book.
     */
    @Override
    public synchronized void close() {
        if (feed != null) detach(feed);
        listeners.clear();
        clear();
    }

    private synchronized void clear() {
        buyOrders.clear();
        sellOrders.clear();
        byIndex.clear();
    }

    private void apply(List<Order> events) {
        synchronized (this) {
            for (Order order : events) {
                if (symbol == null || !symbol.equals(order.getEventSymbol())) continue;
                CheckedTreeList.Node<Order> known = byIndex.remove(order.getIndex());
                if (known != null) sideOf(known.getValue()).delete(known);
                double size = order.getSizeAsDouble();
                if (!(size > 0) || Double.isNaN(order.getPrice()) || order.getOrderSide() == Side.UNDEFINED) continue;
                byIndex.put(order.getIndex(), sideOf(order).insert(order, true));
            }
        }
        OrderBookModelListener.Change change = new OrderBookModelListener.Change(this);
        for (OrderBookModelListener listener : listeners) {
            listener.modelChanged(change);
        }
    }

    private CheckedTreeList<Order> sideOf(Order order) {
        return order.getOrderSide() == Side.BUY ? buyOrders : sellOrders;
    }
}
