package org.ng.exocharts.desktop.cache2;

import org.ng.exocharts.desktop.connectors.common.eventbus.Subscriber;

/**
 * One client per exchange: it queues the pairs the proxies ask for, opens the sockets and builds
 * one connector per pair when its scheduler runs.
 */
public interface ExchangeClient {

    /**
     * Lets the scheduler work; nothing is subscribed before the first call.
     */
    void start();

    /**
     * Number of consumers of the pair's connector, 0 when the pair has none.
     */
    int getPairsToSubscribe(String pair);

    /**
     * One pass of the scheduler: subscribe the queued pairs, keep the sockets alive and replace
     * silent ones. Called by the proxies and periodically by the owner of the client.
     */
    void runScheduler();

    /**
     * Queues a pair for subscription.
     */
    void subscribeGenericChannel(String pair);

    /**
     * Drops a pair from the queue and unsubscribes its connector.
     */
    void unSubscribeGenericChannel(String pair);

    void subscribeGenericChannel(String pair, String channel, Subscriber subscriber);

    void unSubscribeGenericChannel(String pair, String channel, Subscriber subscriber);

    /**
     * Closes every socket of the client.
     */
    void disconnect();

    default void disconnectAllExchanges() { disconnect(); }
}
