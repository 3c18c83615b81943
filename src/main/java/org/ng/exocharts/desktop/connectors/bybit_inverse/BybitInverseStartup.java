package org.ng.exocharts.desktop.connectors.bybit_inverse;

import java.math.BigDecimal;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.ng.exocharts.desktop.a_dto.chart.PairDescriptorJson;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.cache2.ConnectionState;
import org.ng.exocharts.desktop.cache2.ConnectorConstants;
import org.ng.exocharts.desktop.cache2.ExchangeClient;
import org.ng.exocharts.desktop.cache2.PairGroup;
import org.ng.exocharts.desktop.cache2.PairRegistry;
import org.ng.exocharts.desktop.cache2.PublisherRegistry;
import org.ng.exocharts.desktop.connectors.common.OFAConnector;
import org.ng.exocharts.desktop.connectors.common.eventbus.Subscriber;
import org.ng.exocharts.desktop.connectors.netty.ConnectionStateModel;
import org.ng.exocharts.desktop.connectors.netty.NettyService;

/**
 * The Bybit inverse stream client: it queues the pairs the proxies ask for and, on each scheduler
 * run, opens sockets (setting exo.bybit.ws) and builds one BybitInversePairConnector per pair. A
 * socket takes pairs while its 7 topics per pair stay within 150; at most 500 sockets are opened in
 * any 5 minutes (Bybit's limit per address), with a 303 ms pause before each. A socket silent for
 * 31 seconds is dropped with its pairs, which the next run subscribes again.
 */
public final class BybitInverseStartup implements ExchangeClient {
    private static final int MAX_CONNECTIONS_PER_WINDOW = 500;
    private static final int MAX_CONNECTIONS_UNIT = 5 * 60000;
    private static final long MAX_WAIT_FROM_LAST_TRADE = 31 * 1000L;
    private static final int NUMBER_OF_SUBS_PER_PAIR = 7;
    private static final int MAX_SUBS_PER_EXCHANGE = 150;
    public static final String EXCHANGE_NAME = "Bybit";
    public static int errCct = 0;
    /**
     * These maps are static, so every instance shares the same sockets, queue and subscriptions,
     * while lockedReg and forceNewExchange belong to each instance.
     */
    private static final ConcurrentHashMap<String, OFAConnector> activeSubscriptions = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<String, Boolean> PAIRS_TO_SUBSCRIBE = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<BybitInverseUSDWsExchange, Boolean> ATOMIC_EXCHANGES = new ConcurrentHashMap<>();
    private static final AtomicBoolean wasStartup = new AtomicBoolean(false);
    private static final AtomicBoolean wasInit = new AtomicBoolean(false);
    private static final ConcurrentSkipListSet<Long> connectionTimestamps = new ConcurrentSkipListSet<>();
    private final AtomicBoolean forceNewExchange = new AtomicBoolean(false);
    private final Consumer<ConnectionState> statusConsumer;
    public final Exchange EXCHANGE;
    public final CountDownLatch connectionLatch;
    private final AtomicBoolean lockedReg = new AtomicBoolean();

    public BybitInverseStartup(final Consumer<ConnectionState> statusConsumer, final Exchange exchange, final CountDownLatch connectionLatch) {
        this.statusConsumer = statusConsumer;
        this.EXCHANGE = exchange;
        this.connectionLatch = connectionLatch;
    }

    @Override
    public void start() {
        wasStartup.set(true);
    }

    @Override
    public int getPairsToSubscribe(final String pair) {
        if (this.lockedReg.get()) {
            // 999 is returned while pair registration is in progress.
            return 999;
        }
        final OFAConnector connector = activeSubscriptions.get(pair);
        return connector == null ? 0 : connector.getaActiveSubs();
    }

    @Override
    public void runScheduler() {
        // A suspended logger skips the cycle; nothing runs until start() has been called.
        if (AppLogger2.suspended.get() || !wasStartup.get()) {
            return;
        }
        try {
            this.scheduleActivePairs();
            for (final BybitInverseUSDWsExchange next : ATOMIC_EXCHANGES.keySet()) {
                next.runScheduledUpdate();
            }
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void subscribeGenericChannel(final String pair) {
        if (AppLogger2.suspended.get()) {
            return;
        }
        // This only queues the pair; the scheduler opens the subscription, and repeated calls keep
        // one entry.
        PAIRS_TO_SUBSCRIBE.compute(pair, (s, aBoolean) -> true);
    }

    @Override
    public void unSubscribeGenericChannel(final String pair) {
        // Removing from the queue first stops the scheduler from resubscribing the pair.
        PAIRS_TO_SUBSCRIBE.remove(pair);
        final OFAConnector connector = activeSubscriptions.remove(pair);
        if (connector == null) {
            return;
        }
        AppLogger2.log.info("Cleanup UN-Subscribing " + EXCHANGE_NAME + " " + pair);
        connector.unsubscribeFromChannel(false);
    }

    @Override
    public void subscribeGenericChannel(final String pair, final String channel, final Subscriber subscriber) {
    }

    @Override
    public void unSubscribeGenericChannel(final String pair, final String channel, final Subscriber subscriber) {
    }

    private void scheduleActivePairs() {
        if (this.lockedReg.get()) {
            return;
        }
        try {
            // Setting the lock before the loop keeps a second scheduler run from registering the
            // same pairs while this one blocks on connecting; the catch below must release it too.
            this.lockedReg.set(true);
            for (final String pair : PAIRS_TO_SUBSCRIBE.keySet()) {
                if (activeSubscriptions.containsKey(pair)) {
                    continue;
                }
                final PairDescriptorJson pairDescriptor = PairGroup.findPair(this.EXCHANGE, pair);
                // A pair already held by any socket is skipped so it is never streamed twice.
                if (null == pairDescriptor || anyExchangeSubscribedToPair(pairDescriptor.getSymbol())) {
                    continue;
                }
                PublisherRegistry.registerPair(this.EXCHANGE, pair, 3 * 60 * 1000L);
                // A null result means the connection quota is full; the pair stays queued and is
                // retried on the next run.
                final BybitInverseUSDWsExchange atomicExchange = getNextExchange();
                if (atomicExchange != null) {
                    final BigDecimal tickSize = pairDescriptor.getTickSize();
                    if (wasInit.get()) {
                        final String format = "NEW PAIR FOUND!!! Subscribing %s %s %s";
                        AppLogger2.log.info(String.format(format, pairDescriptor.getSymbol(), tickSize.stripTrailingZeros(), NettyService.objId(atomicExchange)));
                    }
                    activeSubscriptions.compute(pairDescriptor.getSymbol(), (key, val) -> new BybitInversePairConnector(atomicExchange, pairDescriptor.getSymbol(), tickSize, this.EXCHANGE));
                    reportState(atomicExchange.getState());
                    activeSubscriptions.get(pairDescriptor.getSymbol()).subscribeToChannel();
                    // The latch is counted down once per pair subscribed, whatever the reported
                    // state.
                    this.connectionLatch.countDown();
                }
            }
            wasInit.set(true);
            this.lockedReg.set(false);
        } catch (final Exception ex) {
            this.statusConsumer.accept(ConnectionState.Fail);
            this.lockedReg.set(false);
        }
        boolean keepAlive = false;
        for (final BybitInverseUSDWsExchange wsExchange : ATOMIC_EXCHANGES.keySet()) {
            final long lastMessageReceived = wsExchange.getLastMessageReceived();
            // A socket that has received nothing yet has no timestamp and is not judged for
            // silence.
            if (lastMessageReceived <= 0L) {
                continue;
            }
            final long silence = System.currentTimeMillis() - lastMessageReceived;
            // Sockets with no subscriptions are kept even when silent.
            if (silence >= MAX_WAIT_FROM_LAST_TRADE && wsExchange.getNumberOfSubscriptions() > 0L) {
                disconnectExchange(wsExchange, silence);
                continue;
            }
            switch (wsExchange.getState()) {
                case OPEN:
                case LIVE:
                    keepAlive = true;
                    break;
                case ERROR:
                case CLOSED:
                    keepAlive = false;
                    break;
                default:
                    break;
            }
        }
        if (ATOMIC_EXCHANGES.isEmpty()) {
            // With no sockets open, pending pairs mean connecting failed, otherwise the client is
            // simply offline.
            this.statusConsumer.accept(PAIRS_TO_SUBSCRIBE.size() > 0 ? ConnectionState.Fail : ConnectionState.Offline);
        } else if (keepAlive) {
            this.statusConsumer.accept(ConnectionState.Live);
        }
        // The timestamp set is emptied once its newest entry is older than the quota window, since
        // nothing in it can count toward the quota any more.
        if (!connectionTimestamps.isEmpty() && connectionTimestamps.last() + MAX_CONNECTIONS_UNIT < System.currentTimeMillis()) {
            connectionTimestamps.clear();
        }
    }

    private void reportState(final ConnectionStateModel.State state) {
        switch (state) {
            case LIVE:
            case OPEN:
                this.statusConsumer.accept(ConnectionState.Subscribe);
                break;
            case CONNECT:
                this.statusConsumer.accept(ConnectionState.Connect);
                break;
            case ERROR:
                this.statusConsumer.accept(ConnectionState.Protocol_Error);
                break;
            case OFFLINE:
                this.statusConsumer.accept(ConnectionState.Offline);
                break;
            default:
                this.statusConsumer.accept(ConnectionState.Fail);
                break;
        }
    }

    private void disconnectExchange(final BybitInverseUSDWsExchange exchange, final long lastTrade) {
        // A socket whose facade is already disconnected has been handled, so the teardown runs
        // once per socket.
        if (exchange.isFacadeDisconnected()) {
            return;
        }
        exchange.disconnectFacade();
        // Holding the lock during teardown stops scheduleActivePairs from registering pairs onto
        // the socket being dropped.
        this.lockedReg.set(true);
        // The event callback passes 0, so socket-initiated disconnects are not logged as stale
        // trades.
        if (lastTrade > 0L) {
            AppLogger2.log.warn("Last trade was " + lastTrade + " ago, Reconnect exchange " + this.EXCHANGE.name() + " " + NettyService.objId(exchange));
        }
        for (final Map.Entry<String, OFAConnector> entry : activeSubscriptions.entrySet()) {
            if (entry.getValue().getExchange() != exchange) {
                continue;
            }
            entry.getValue().unsubscribeFromChannel(true);
            activeSubscriptions.remove(entry.getKey());
        }
        // This waits at most 1 ms, so the socket is dropped from the set without waiting for its
        // close to complete.
        exchange.disconnect().blockingAwait(1L, TimeUnit.MILLISECONDS);
        ATOMIC_EXCHANGES.remove(exchange);
        // Forces the next getNextExchange call to open a fresh socket instead of reusing a
        // surviving one.
        this.forceNewExchange.set(true);
        this.lockedReg.set(false);
    }

    private static boolean anyExchangeSubscribedToPair(final String pair) {
        boolean found = false;
        for (final BybitInverseUSDWsExchange wsExchange : ATOMIC_EXCHANGES.keySet()) {
            if (wsExchange.hasPair(pair)) {
                // errCct is shared with disconnect errors and caps this log at nine messages.
                ++errCct;
                if (errCct < 10) {
                    AppLogger2.log.error("EXCHANGE SUBSCRIBED TO PAIR: " + pair + " " + EXCHANGE_NAME + " [] " + NettyService.objId(wsExchange));
                }
                found = true;
            }
        }
        return found;
    }

    private BybitInverseUSDWsExchange getNextExchange() {
        PublisherRegistry.registerExchange(this.EXCHANGE, 3 * 60 * 1000L);
        if (!this.forceNewExchange.get()) {
            for (final BybitInverseUSDWsExchange wsExchange : ATOMIC_EXCHANGES.keySet()) {
                // Each pair costs seven topics plus two spare slots, so a socket holding 21 pairs
                // gives 21 * 7 + 2 = 149 and is still reused, while 22 pairs force a new socket.
                final long expectedSubscriptions = wsExchange.getNumberOfSubscriptions() * NUMBER_OF_SUBS_PER_PAIR + 2L;
                if (expectedSubscriptions <= MAX_SUBS_PER_EXCHANGE) {
                    return wsExchange;
                }
            }
        }
        try {
            this.statusConsumer.accept(ConnectionState.Connect);
            // A short pause before opening a socket; an interrupt becomes a RuntimeException, which
            // scheduleActivePairs reports as Fail.
            Thread.sleep(303L);
        } catch (final InterruptedException e) {
            throw new RuntimeException(e);
        }
        final long windowStart = System.currentTimeMillis() - MAX_CONNECTIONS_UNIT;
        int connectionsInWindow = 0;
        for (final Long timestamp : connectionTimestamps) {
            if (timestamp >= windowStart) {
                ++connectionsInWindow;
            }
        }
        if (connectionsInWindow >= MAX_CONNECTIONS_PER_WINDOW) {
            this.statusConsumer.accept(ConnectionState.Too_Many_Requests);
            AppLogger2.log.error(EXCHANGE_NAME + ": Skipping connection quota is full  [ix: " + ATOMIC_EXCHANGES.size() + "]");
            return null;
        }
        // The timestamp is recorded before connecting, so a socket that fails to connect still
        // counts against the quota.
        connectionTimestamps.add(System.currentTimeMillis());
        final BybitInverseUSDWsExchange atomicExchange = new BybitInverseUSDWsExchange(ConnectorConstants.ws(this.EXCHANGE));
        final AtomicReference<BybitInverseUSDWsExchange> ref = new AtomicReference<>(atomicExchange);
        // The ref lets the event callback reach the socket without capturing the local variable
        // directly; it is cleared after the first event.
        atomicExchange.subscribeEvents(subject -> {
            final BybitInverseUSDWsExchange closed = ref.getAndSet(null);
            if (closed != null) {
                this.disconnectExchange(closed, 0L);
            }
        });
        // The socket is registered before connecting, so it is tracked and counted even if connect
        // times out after 10 seconds.
        ATOMIC_EXCHANGES.compute(atomicExchange, (wsExchange2, aBoolean) -> true);
        atomicExchange.connect().blockingAwait(10L, TimeUnit.SECONDS);
        this.forceNewExchange.set(false);
        return atomicExchange;
    }

    @Override
    public void disconnect() {
        this.statusConsumer.accept(ConnectionState.Offline);
        PairRegistry.removeExchange(this.EXCHANGE);
        for (final BybitInverseUSDWsExchange atomicExchange : ATOMIC_EXCHANGES.keySet()) {
            try {
                // Each socket gets up to 3 seconds to close.
                atomicExchange.disconnect().blockingAwait(3L, TimeUnit.SECONDS);
            } catch (final Exception ex) {
                ++errCct;
                if (errCct < 10) {
                    AppLogger2.log.error(ex);
                }
            }
        }
        ATOMIC_EXCHANGES.clear();
    }
}
