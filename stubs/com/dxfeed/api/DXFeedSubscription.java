package com.dxfeed.api;

import com.dxfeed.api.osub.TimeSeriesSubscriptionSymbol;
import com.dxfeed.event.market.MarketEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * STAND-IN for dxFeed's subscription (dxFeed's API is not served by any registry here): one event
 * type, a set of symbols and the listeners that get the events of those symbols.
 */
public class DXFeedSubscription<E> implements AutoCloseable {
    private final DXFeed feed;
    private final Class<?> eventType;
    private final Set<String> symbols = ConcurrentHashMap.newKeySet();
    private final List<DXFeedEventListener<E>> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean closed;

    DXFeedSubscription(DXFeed feed, Class<?> eventType) {
        this.feed = feed;
        this.eventType = eventType;
    }

    public Class<?> getEventType() {
        return eventType;
    }

    /**
     * Gives back the names as strings, not the symbol objects that were added, as dxFeed's
     * subscription does.
     */
    public Set<String> getSymbols() {
        return Set.copyOf(symbols);
    }

    public void addSymbols(Collection<?> add) {
        if (closed) return;
        List<String> added = new ArrayList<>();
        for (Object symbol : add) {
            String name = nameOf(symbol);
            if (symbols.add(name)) added.add(name);
        }
        if (!added.isEmpty()) feed.symbolsChanged(eventType, added, List.of());
    }

    public void addSymbols(Object... add) {
        addSymbols(Arrays.asList(add));
    }

    public void removeSymbols(Collection<?> remove) {
        List<String> removed = new ArrayList<>();
        for (Object symbol : remove) {
            String name = nameOf(symbol);
            if (symbols.remove(name)) removed.add(name);
        }
        if (!removed.isEmpty() && !closed) feed.symbolsChanged(eventType, List.of(), removed);
    }

    public void removeSymbols(Object... remove) {
        removeSymbols(Arrays.asList(remove));
    }

    /**
     * Replaces the symbols with the given ones.
     */
    public void setSymbols(Collection<?> set) {
        List<String> wanted = new ArrayList<>();
        for (Object symbol : set) wanted.add(nameOf(symbol));
        List<String> gone = new ArrayList<>(symbols);
        gone.removeAll(wanted);
        removeSymbols(gone);
        addSymbols(wanted);
    }

    public void addEventListener(DXFeedEventListener<E> listener) {
        listeners.add(listener);
    }

    public void removeEventListener(DXFeedEventListener<E> listener) {
        listeners.remove(listener);
    }

    @Override
    public void close() {
        if (closed) return;
        clearSymbols();
        closed = true;
        listeners.clear();
        feed.closed(this);
    }

    public boolean isClosed() {
        return closed;
    }

    void clearSymbols() {
        removeSymbols(new ArrayList<>(symbols));
    }

    @SuppressWarnings("unchecked")
    void deliver(List<Object> events) {
        if (closed || listeners.isEmpty()) return;
        List<E> mine = new ArrayList<>();
        for (Object event : events) {
            if (eventType.isInstance(event) && symbols.contains(((MarketEvent) event).getEventSymbol())) {
                mine.add((E) event);
            }
        }
        if (mine.isEmpty()) return;
        for (DXFeedEventListener<E> listener : listeners) {
            listener.eventsReceived(mine);
        }
    }

    private static String nameOf(Object symbol) {
        // A time-series symbol is cut down to its event symbol, so its from-time is neither stored
        // nor sent to the server; dxFeed's subscription keeps the symbol object and asks for
        // events from that time.
        if (symbol instanceof TimeSeriesSubscriptionSymbol<?> series) return String.valueOf(series.getEventSymbol());
        return String.valueOf(symbol);
    }
}
