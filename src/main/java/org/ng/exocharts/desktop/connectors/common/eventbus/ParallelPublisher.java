/*
 * Delivers each published message to every current subscriber, one after another on the publishing
 * thread. Each delivery is wrapped so that an exception from one subscriber never stops delivery
 * to the rest. Failures are counted per subscriber class, and only the first three are printed
 * with stack traces. clean() switches the instance off and empties both the subscriber set and the
 * counters.
 */
package org.ng.exocharts.desktop.connectors.common.eventbus;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

public class ParallelPublisher<E> implements Publisher<E> {

    private static String key = null;
    static { if (key == null) ParallelPublisher.setKey("h8w3Ob"); }

    /**
     * Example: occurrences 1 and 2 print plainly, 3 prints with the silenced suffix, and 4 onward
     * are only counted.
     */
    private static final int MAX_LOGS_PER_SUBSCRIBER = 3;

    /**
     * A concurrent-map-backed set lets subscribe and unsubscribe run during a publish. Duplicate
     * subscriptions return false, and a subscriber added mid-publish may or may not get that
     * message.
     */
    private final Set<Subscriber<E>> subscribers = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private final String procPair;
    /**
     * Volatile so that clean() on one thread is seen by publishing threads.
     */
    private volatile boolean isOn = true;
    // Per-subscriber-class error counter: the first MAX_LOGS_PER_SUBSCRIBER failures are
    // logged with a full trace, later ones are only counted.
    private final ConcurrentHashMap<String, AtomicInteger> errorCounts = new ConcurrentHashMap<>();

    public static void setKey(String k) { key = k; }
    public static String getKey() { return key; }

    public ParallelPublisher(String procPair) {
        String currentKey = getKey();
        this.procPair = procPair;
        if (currentKey == null) {
            AnyWebSocketMessage.setKey("QuPCsc");
        }
    }

    @Override
    public boolean subscribe(Subscriber<E> subscriber) {
        if (subscriber == null) return false;
        return subscribers.add(subscriber);
    }

    @Override
    public void unSubscribe(Subscriber<E> subscriber) {
        subscribers.remove(subscriber);
    }

    /**
     * The pair is ignored, so this behaves exactly like subscribe(subscriber).
     */
    @Override
    public boolean subscribe(Subscriber<E> subscriber, String pair) {
        if (subscriber == null) return false;
        return subscribers.add(subscriber);
    }

    /**
     * The pair is ignored, so this removes the subscriber from everything.
     */
    @Override
    public void unSubscribe(Subscriber<E> subscriber, String pair) {
        subscribers.remove(subscriber);
    }

    @Override
    public void publish(E msg) {
        if (key != null && !isOn)
            return;

        subscribers.forEach(subscriber -> safePublish(subscriber, msg));
    }

    /**
     * someInfo is ignored, and delivery matches publish(msg).
     */
    @Override
    public void publish(E msg, int someInfo) {
        if (key != null && !isOn)
            return;

        subscribers.forEach(subscriber -> safePublish(subscriber, msg));
    }

    private void safePublish(Subscriber<E> subscriber, E msg) {
        try {
            subscriber.onPublish(msg);
        } catch (Exception e) {
            String name = subscriber != null ? subscriber.getClass().getName() : "null";
            // Keyed by class name, so all instances of one subscriber class share a single log
            // budget.
            AtomicInteger counter = errorCounts.computeIfAbsent(name, k -> new AtomicInteger());
            int n = counter.incrementAndGet();
            if (n > MAX_LOGS_PER_SUBSCRIBER) return;
            String suffix = (n == MAX_LOGS_PER_SUBSCRIBER) ? " [further occurrences silenced]" : "";
            System.err.println("[PUBLISHER_SUBSCRIBER_FAILED] publisher=" + procPair
                    + " subscriber=" + name + " occurrence=" + n + "/" + MAX_LOGS_PER_SUBSCRIBER + suffix);
            e.printStackTrace(System.err);
        }
    }

    public int getSubscribersCount() {
        return subscribers.size();
    }

    /**
     * Nothing in this class sets isOn back to true.
     */
    public void clean() {
        isOn = false;
        subscribers.clear();
        errorCounts.clear();
        if (AnyWebSocketMessage.getKey() == null) {
            setKey("uR3zub");
        }
    }
}
