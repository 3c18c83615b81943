package com.dxfeed.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * STAND-IN for dxFeed's feed (dxFeed's API is not served by any registry here): makes the
 * subscriptions of one {@link DXEndpoint} and hands each received event to the subscriptions of its
 * type and symbol.
 */
public class DXFeed {
    private final DXEndpoint endpoint;
    private final List<DXFeedSubscription<?>> subscriptions = new CopyOnWriteArrayList<>();

    DXFeed(DXEndpoint endpoint) {
        this.endpoint = endpoint;
    }

    public <E> DXFeedSubscription<E> createSubscription(Class<? extends E> eventType) {
        DXFeedSubscription<E> subscription = new DXFeedSubscription<>(this, eventType);
        subscriptions.add(subscription);
        return subscription;
    }

    List<DXFeedSubscription<?>> subscriptions() {
        return subscriptions;
    }

    void symbolsChanged(Class<?> eventType, List<String> added, List<String> removed) {
        endpoint.sendSubscription(eventType, added, removed);
    }

    void closed(DXFeedSubscription<?> subscription) {
        subscriptions.remove(subscription);
    }

    /**
     * Delivers one batch: every subscription gets the events of its type and symbols, in order.
     */
    void deliver(List<Object> events) {
        for (DXFeedSubscription<?> subscription : subscriptions) {
            subscription.deliver(events);
        }
    }

    void clear() {
        for (DXFeedSubscription<?> subscription : subscriptions) {
            subscription.clearSymbols();
        }
    }
}
