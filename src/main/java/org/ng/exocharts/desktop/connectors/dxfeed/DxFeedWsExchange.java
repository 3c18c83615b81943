/*
 * Manages dxFeed market-data subscriptions through a connector object, not through the base
 * class's subscribe messages, whose builders all return null. Subscribers are grouped per pair
 * into publishers held in a trade map and an order-book map, and the same maps are handed to the
 * connector when it is built. Subscribing only queues a new pair; the periodic runScheduledUpdate
 * sends the exchange subscriptions once the feed reports connected and the connector is open, and
 * pings after 9 s of silence. Removing the last subscriber of a pair drops its publisher and
 * unsubscribes at the exchange.
 */
package org.ng.exocharts.desktop.connectors.dxfeed;

import com.fasterxml.jackson.databind.JsonNode;

import io.netty.handler.codec.http.DefaultHttpHeaders;
import io.netty.handler.codec.http.websocketx.extensions.WebSocketClientExtensionHandler;
import io.reactivex.rxjava3.core.Completable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.ng.exocharts.desktop.a_dto.enums.ChannelType;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.cache2.ConnectionState;
import org.ng.exocharts.desktop.cache2.ExchangeClient;
import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;
import org.ng.exocharts.desktop.connectors.common.eventbus.ParallelPublisher;
import org.ng.exocharts.desktop.connectors.common.eventbus.Subscriber;
import org.ng.exocharts.desktop.connectors.netty.ConnectionStateModel;
import org.ng.exocharts.desktop.connectors.netty.NettyService;

final class DxFeedWsExchange extends NettyService {

    /**
     * Time of the latest ping sent by sendPing, in epoch milliseconds; 0 until the first ping.
     */
    private final AtomicLong pingSentAt = new AtomicLong(0);
    /**
     * Time of the pong that last moved this value, under the 30000 ms rule in handlePong.
     */
    private final AtomicLong pongSeenAt = new AtomicLong(0);

    /**
     * Trade publishers keyed by pair, shared with the connector built in connectBlocking; each
     * entry gets a null publish on every time loop.
     */
    private final ConcurrentHashMap<String, ParallelPublisher> tradeChannels = new ConcurrentHashMap<>();
    /**
     * Order-book publishers keyed by pair, shared with the connector in the same way.
     */
    private final ConcurrentHashMap<String, ParallelPublisher> depthChannels = new ConcurrentHashMap<>();

    /**
     * Pairs waiting for an exchange subscription; subscribeGenericChannel adds a pair only when it
     * is not already queued, runScheduledUpdate drains it and disconnect clears it.
     */
    private final ConcurrentLinkedQueue<String> subscriptionsFifo = new ConcurrentLinkedQueue<>();
    /**
     * Set to the current time whenever a new connector is created.
     */
    private final AtomicLong lastPing = new AtomicLong(System.currentTimeMillis());
    private int errCt = 0;

    /**
     * Current connector, or null before the first connect and after disconnect; connectBlocking
     * builds one only while this is null.
     */
    private final AtomicReference<DxFeedWsExchangeConnector> atomicConnector = new AtomicReference<>(null);

    public DxFeedWsExchange() {
        super("", 0, "dxFeed", true);
    }

    @Override
    protected void subscribeEvents(Consumer<Boolean> stateConsumer) {
    }

    /**
     * Meant to be called periodically; the two try blocks are independent, so a failing ping does
     * not stop queued subscriptions from being sent.
     */
    public void runScheduledUpdate() {

        // send ping if no message more than 9 seconds; failures here are ignored
        try {
            // For example, a last message at 0 ms and a current time of 9000 ms gives 9000, which
            // is >= 9000, so a ping goes out; at 8999 ms nothing is sent.
            if (System.currentTimeMillis() - getLastMessageReceived() >= 9 * 1000L) {
                sendPing();
            }
        } catch (Exception e) {
        }

        try {
            // Pairs stay queued while the feed is not connected or there is no open connector, and
            // are sent on a later run.
            if (subscriptionsFifo.size() > 0 && DxFeedServices.DX_STATE_CONNECTED.get() && atomicConnector.get() != null) {
                if (atomicConnector.get().isOpen()) {
                    // Each pair is polled off the queue before its subscribe calls, so a pair
                    // whose calls throw is logged and not queued again; pairs added while the loop
                    // runs are drained too.
                    for (String symbol; (symbol = subscriptionsFifo.poll()) != null; ) {
                        // at fist presented which one is failed so help debug
                        try {
                            // Trade and order-book subscriptions are tried separately, so a
                            // failure in one still lets the other go through.
                            atomicConnector.get().subscribeToTradeSymbol(symbol);
                        } catch (Exception e) {
                            AppLogger2.log.error(e);
                        }
                        try {
                            atomicConnector.get().subscribeToOBSymbol(symbol);
                        } catch (Exception e) {
                            AppLogger2.log.error(e);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns null for any type other than TRADE and ORDER_BOOK, after logging it; both callers
     * return early on null.
     */
    private ConcurrentHashMap<String, ParallelPublisher> getChannel(ChannelType channelType) {
        ConcurrentHashMap<String, ParallelPublisher> channel = null;
        switch (channelType) {
            case TRADE -> channel = tradeChannels;
            case ORDER_BOOK -> channel = depthChannels;
            default -> AppLogger2.log.error("ERROR: UNKNOWN WS CHANNEL TYPE: " + channelType + "!!! " + exchangeName);
        }
        return channel;
    }

    /**
     * Synchronized with unSubscribeGenericChannel so that the count checks and map changes of the
     * two never interleave. No exchange call happens here, and refreshing the last-message time
     * restarts the 9 s ping timer.
     */
    public synchronized <T extends AnyWebSocketMessage> void subscribeGenericChannel(String pair, Subscriber<T> consumer, String channelName, ChannelType channelType) {
        super.setLastMessageReceived();
        try {
            ConcurrentHashMap<String, ParallelPublisher> channel = getChannel(channelType);
            if (channel == null) return;

            // One publisher per pair, created from the pair on first use and shared by every
            // subscriber of that pair.
            ParallelPublisher<T> publisher = channel.computeIfAbsent(pair, ParallelPublisher::new);
            long before = publisher.getSubscribersCount();
            boolean added = publisher.subscribe(consumer);
            // Counts are logged only for trades; for example, before 0 and after 1 gives the
            // normal info line, while after 2 gives the anomaly warning.
            long after = publisher.getSubscribersCount();
            if (channelType == ChannelType.TRADE) {
                // Diagnostic: a second trade subscriber for the same symbol should never happen. Flag it.
                if (after != 1) {
                    AppLogger2.log.warn("[DXFEED_TRADE_SUB_ANOMALY] pair=" + pair + " channel=" + channelName + " before=" + before + " after=" + after + " added=" + added
                            + " sub=" + System.identityHashCode(consumer) + " ws=" + objId(this));
                } else {
                    AppLogger2.log.info("[DXFEED_TRADE_SUB] pair=" + pair + " channel=" + channelName + " before=" + before + " after=" + after + " added=" + added
                            + " sub=" + System.identityHashCode(consumer) + " ws=" + objId(this));
                }
            }

            // queue the newly added symbol; it is subscribed at the exchange in runScheduledUpdate
            if (!subscriptionsFifo.contains(pair)) {
                subscriptionsFifo.add(pair);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized <T extends AnyWebSocketMessage> void unSubscribeGenericChannel(String pair, Subscriber<T> consumer, String channelName, boolean useAggregator, ChannelType channelType) {

        try {
            ConcurrentHashMap<String, ParallelPublisher> channel = getChannel(channelType);
            if (channel == null) return;

            ParallelPublisher<T> publisher = channel.get(pair);
            if (publisher == null) return;

            // The publisher leaves the map only when its subscriber count reaches zero, so the
            // pair's other subscribers keep receiving.
            publisher.unSubscribe(consumer);
            long count = publisher.getSubscribersCount();

            if (count <= 0) {
                channel.remove(pair);
            }
            subscriptionsFifo.remove(pair);
            deOccupySubscription(pair);

            if (count <= 0) {
                AppLogger2.log.info("WS :: no charts using resource: " + exchangeName + " - " + pair + ", , unsubscribe from exchange");
                //unsubscribe from exchange
                if (atomicConnector.get() != null) {
                    if (atomicConnector.get().isOpen()) {
                        try {
                            // The trade feed is dropped when the trade channel emptied, or when an
                            // order-book channel emptied and no trade publisher holds the pair;
                            // for example, closing the last order-book subscriber of a pair that
                            // still has a trade publisher keeps its trade feed.
                            if (channelType == ChannelType.TRADE || !tradeChannels.containsKey(pair)) {
                                atomicConnector.get().unsubscribeTradeSymbol(pair);
                            }
                        } catch (Exception e) {
                            AppLogger2.log.error(e);
                        }
                        try {
                            // Same rule for the order book: the last trade subscriber leaving
                            // while the pair still has an order-book publisher leaves the
                            // order-book feed open.
                            if (channelType == ChannelType.ORDER_BOOK || !depthChannels.containsKey(pair)) {
                                atomicConnector.get().unsubscribeOBSymbol(pair);
                            }
                        } catch (Exception e) {
                            AppLogger2.log.error(e);
                        }

                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    @SuppressWarnings("unchecked")
    protected void handleTimeLoop() {
        // Publishes null to every trade publisher as a time tick, while order-book publishers get
        // nothing here; the raw publisher type is why the unchecked warning is suppressed.
        ParallelPublisher parallelPublisher;
        for (Map.Entry<String, ParallelPublisher> stringParallelPublisherEntry : tradeChannels.entrySet()) {
            parallelPublisher = stringParallelPublisherEntry.getValue();
            parallelPublisher.publish(null);
        }
    }

    @Override
    protected void handleMessage(JsonNode message) {
        // Only refreshes the last-message time, which keeps runScheduledUpdate from sending a
        // ping.
        super.setLastMessageReceived();
    }

    @Override
    protected void handleMessage(String message) {

    }

    @Override
    protected WebSocketClientExtensionHandler getWebSocketClientExtensionHandler() {
        return null;
    }

    @Override
    protected DefaultHttpHeaders getCustomHeaders() {
        return super.getCustomHeaders();
    }

    /**
     * No subscribe or unsubscribe messages are built here; exchange subscriptions go through the
     * connector calls in runScheduledUpdate and unSubscribeGenericChannel.
     */
    @Override
    protected String getSubscribeMessage(ArrayList<String> topics) throws IOException {
        return null;
    }

    @Override
    protected String getSubscribeMessage(String topic) throws IOException {
        return null;
    }

    @Override
    protected String getUnsubscribeMessage(ArrayList<String> topics) throws IOException {
        return null;
    }

    @Override
    protected String getUnsubscribeMessage(String topic) throws IOException {
        return null;
    }

    @Override
    public void sendPing() {
        // The send time is recorded before the frame goes out.
        pingSentAt.set(System.currentTimeMillis());
        sendPingFrame();
    }

    @Override
    protected void handlePong(String pong) {
        // A pong counts as a received message, which restarts the 9 s ping timer.
        super.setLastMessageReceived();
        long timeDiff = System.currentTimeMillis() - pongSeenAt.get();
        // pongSeenAt starts at 0, so the first pong always sets it; after that it moves only when
        // more than 30000 ms have passed, e.g. pongs at 10 s and 25 s after it keep the old value.
        if (timeDiff > 30000) {

            pongSeenAt.set(System.currentTimeMillis());
        }

    }

    /**
     * Sets CONNECT, then builds a connector only when none exists, passing it the shared channel
     * maps, and blocks on its connectBlocking, setting LIVE on true and ERROR on false. If a
     * connector is already present, only the CONNECT state is set.
     */
    public void connectBlocking(ExchangeClient exchangeClient, Consumer<ConnectionState> feedStateConsumer) {

        connectionStateModel.setState(ConnectionStateModel.State.CONNECT);

        DxFeedWsExchangeConnector<?> connector;
        connector = atomicConnector.get();
        if (null == connector) {
            connector = new DxFeedWsExchangeConnector<>(exchangeName, feedStateConsumer, tradeChannels, depthChannels, exchangeClient);
            atomicConnector.set(connector);
            lastPing.set(System.currentTimeMillis());

            if (atomicConnector.get().connectBlocking()) {
                connectionStateModel.setState(ConnectionStateModel.State.LIVE);
            } else {
                connectionStateModel.setState(ConnectionStateModel.State.ERROR);
            }
        }
    }

    /**
     * True when there is no connector as well as when the connector is open; false only for an
     * existing connector that is closed.
     */
    public boolean isOpen() {
        return atomicConnector.get() == null
                || atomicConnector.get().isOpen();
    }

    /**
     * Completes at once; close is called before returning, and clearing the reference lets the
     * next connectBlocking build a new connector.
     */
    @Override
    public Completable disconnect() {
        // drop any pending symbol subscriptions before closing the connector
        subscriptionsFifo.clear();
        DxFeedWsExchangeConnector<?> connector = atomicConnector.get();
        if (connector != null) {
            connector.close();
        }
        atomicConnector.set(null);
        return Completable.complete();
    }
}
