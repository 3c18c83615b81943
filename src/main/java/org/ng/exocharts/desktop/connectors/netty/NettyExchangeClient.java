package org.ng.exocharts.desktop.connectors.netty;

import java.math.BigDecimal;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Function;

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

/**
 * The stream client of one exchange over its NettyService sockets: it queues the pairs the proxies
 * ask for and, on each scheduler run, opens sockets (at the exchange's ws setting) and builds one
 * pair connector per pair. A socket takes pairs while its topics per pair plus two spare slots stay
 * within 150; at most the exchange's quota of sockets is opened in any connection window, with a
 * 303 ms pause before each. A socket silent for 31 seconds is dropped with its pairs, which the next
 * run subscribes again.
 * <p>
 * The queue, subscriptions and sockets are in the subclass's static {@link Shared}, so every
 * instance of one client class shares them, while lockedReg and forceNewExchange belong to each
 * instance.
 */
public abstract class NettyExchangeClient<W extends NettyService> implements ExchangeClient {
    private static final long MAX_WAIT_FROM_LAST_TRADE = 31 * 1000L;
    private static final int MAX_SUBS_PER_EXCHANGE = 150;
    /**
     * The open interest of the subscribed pairs is polled over REST this often, where the exchange
     * has an open interest collector.
     */
    private static final long OI_POLL_MS = 15 * 1000L;

    /**
     * Builds the connector of one pair on a socket.
     */
    public interface ConnectorFactory<W> {
        OFAConnector create(W wsExchange, String pair, BigDecimal tickSize, Exchange exchange);
    }

    /**
     * What every instance of one client class shares: the exchange's name and limits, the makers of
     * its sockets and connectors, and the queue, subscriptions, sockets and connection times.
     */
    public static final class Shared<W extends NettyService> {
        final String exchangeName;
        final int maxConnectionsPerWindow;
        final long connectionWindowMs;
        final int subsPerPair;
        final boolean logLatePairs;
        final Function<String, W> newSocket;
        final ConnectorFactory<W> newConnector;
        final Consumer<ConcurrentHashMap.KeySetView<String, OFAConnector>> collectOI;
        final AtomicLong lastOIPoll = new AtomicLong(0L);
        final ConcurrentHashMap<String, OFAConnector> activeSubscriptions = new ConcurrentHashMap<>();
        final ConcurrentHashMap<String, Boolean> pairsToSubscribe = new ConcurrentHashMap<>();
        final ConcurrentHashMap<W, Boolean> sockets = new ConcurrentHashMap<>();
        final AtomicBoolean wasStartup = new AtomicBoolean(false);
        final AtomicBoolean wasInit = new AtomicBoolean(false);
        final ConcurrentSkipListSet<Long> connectionTimestamps = new ConcurrentSkipListSet<>();
        int errCct = 0;

        /**
         * @param exchangeName            the name in the log lines
         * @param maxConnectionsPerWindow sockets that may be opened within connectionWindowMs
         * @param subsPerPair             the topics each pair costs a socket
         * @param logLatePairs            log each pair subscribed after the first scheduler run
         * @param collectOI               the REST open interest poll of the subscribed pairs, or null
         */
        public Shared(final String exchangeName, final int maxConnectionsPerWindow, final long connectionWindowMs, final int subsPerPair,
                      final boolean logLatePairs, final Function<String, W> newSocket, final ConnectorFactory<W> newConnector,
                      final Consumer<ConcurrentHashMap.KeySetView<String, OFAConnector>> collectOI) {
            this.exchangeName = exchangeName;
            this.maxConnectionsPerWindow = maxConnectionsPerWindow;
            this.connectionWindowMs = connectionWindowMs;
            this.subsPerPair = subsPerPair;
            this.logLatePairs = logLatePairs;
            this.newSocket = newSocket;
            this.newConnector = newConnector;
            this.collectOI = collectOI;
        }
    }

    private final Shared<W> shared;
    private final AtomicBoolean forceNewExchange = new AtomicBoolean(false);
    private final Consumer<ConnectionState> statusConsumer;
    public final Exchange EXCHANGE;
    public final CountDownLatch connectionLatch;
    private final AtomicBoolean lockedReg = new AtomicBoolean();

    protected NettyExchangeClient(final Consumer<ConnectionState> statusConsumer, final Exchange exchange, final CountDownLatch connectionLatch, final Shared<W> shared) {
        this.statusConsumer = statusConsumer;
        this.EXCHANGE = exchange;
        this.connectionLatch = connectionLatch;
        this.shared = shared;
    }

    @Override
    public void start() {
        shared.wasStartup.set(true);
    }

    @Override
    public int getPairsToSubscribe(final String pair) {
        if (this.lockedReg.get()) {
            // 999 is returned while pair registration is in progress.
            return 999;
        }
        final OFAConnector connector = shared.activeSubscriptions.get(pair);
        return connector == null ? 0 : connector.getaActiveSubs();
    }

    @Override
    public void runScheduler() {
        // A suspended logger skips the cycle; nothing runs until start() has been called.
        if (AppLogger2.suspended.get() || !shared.wasStartup.get()) {
            return;
        }
        try {
            this.scheduleActivePairs();
            final long now = System.currentTimeMillis();
            final long lastPoll = shared.lastOIPoll.get();
            if (shared.collectOI != null && !shared.activeSubscriptions.isEmpty() && now - lastPoll >= OI_POLL_MS && shared.lastOIPoll.compareAndSet(lastPoll, now)) {
                shared.collectOI.accept(shared.activeSubscriptions.keySet());
            }
            for (final W next : shared.sockets.keySet()) {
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
        shared.pairsToSubscribe.compute(pair, (s, aBoolean) -> true);
    }

    @Override
    public void unSubscribeGenericChannel(final String pair) {
        // Removing from the queue first stops the scheduler from resubscribing the pair.
        shared.pairsToSubscribe.remove(pair);
        // The connector is kept under the list's symbol, whatever the case the pair was asked in.
        final PairDescriptorJson pairDescriptor = PairGroup.findPair(this.EXCHANGE, pair);
        final OFAConnector connector = shared.activeSubscriptions.remove(pairDescriptor == null ? pair : pairDescriptor.getSymbol());
        if (connector == null) {
            return;
        }
        AppLogger2.log.info("Cleanup UN-Subscribing " + shared.exchangeName + " " + pair);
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
            for (final String pair : shared.pairsToSubscribe.keySet()) {
                if (shared.activeSubscriptions.containsKey(pair)) {
                    continue;
                }
                final PairDescriptorJson pairDescriptor = PairGroup.findPair(this.EXCHANGE, pair);
                // A pair already streamed under the list's symbol, or held by any socket, is skipped
                // so it is never streamed twice.
                if (null == pairDescriptor || shared.activeSubscriptions.containsKey(pairDescriptor.getSymbol())
                        || anyExchangeSubscribedToPair(pairDescriptor.getSymbol())) {
                    continue;
                }
                PublisherRegistry.registerPair(this.EXCHANGE, pair, 3 * 60 * 1000L);
                // A null result means the connection quota is full; the pair stays queued and is
                // retried on the next run.
                final W atomicExchange = getNextExchange();
                if (atomicExchange != null) {
                    final String symbol = pairDescriptor.getSymbol();
                    final BigDecimal tickSize = pairDescriptor.getTickSize();
                    if (shared.wasInit.get()) {
                        final String format = "NEW PAIR FOUND!!! Subscribing %s %s %s";
                        AppLogger2.log.info(String.format(format, symbol, tickSize.stripTrailingZeros(), NettyService.objId(atomicExchange)));
                    }
                    shared.activeSubscriptions.compute(symbol, (key, val) -> shared.newConnector.create(atomicExchange, symbol, tickSize, this.EXCHANGE));
                    reportState(atomicExchange.getState());
                    shared.activeSubscriptions.get(symbol).subscribeToChannel();
                    // The latch is counted down once per pair subscribed, whatever the reported
                    // state.
                    this.connectionLatch.countDown();
                }
            }
            if (shared.logLatePairs) {
                shared.wasInit.set(true);
            }
            this.lockedReg.set(false);
        } catch (final Exception ex) {
            this.statusConsumer.accept(ConnectionState.Fail);
            this.lockedReg.set(false);
        }
        boolean keepAlive = false;
        for (final W wsExchange : shared.sockets.keySet()) {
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
            // keepAlive reflects the last socket in iteration order whose state is OPEN, LIVE,
            // ERROR or CLOSED; other states leave it unchanged.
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
        if (shared.sockets.isEmpty()) {
            // With no sockets open, pending pairs mean connecting failed, otherwise the client is
            // simply offline.
            this.statusConsumer.accept(shared.pairsToSubscribe.size() > 0 ? ConnectionState.Fail : ConnectionState.Offline);
        } else if (keepAlive) {
            this.statusConsumer.accept(ConnectionState.Live);
        }
        // The timestamp set is emptied once its newest entry is older than the quota window, since
        // nothing in it can count toward the quota any more.
        if (!shared.connectionTimestamps.isEmpty() && shared.connectionTimestamps.last() + shared.connectionWindowMs < System.currentTimeMillis()) {
            shared.connectionTimestamps.clear();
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

    private void disconnectExchange(final W exchange, final long lastTrade) {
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
        for (final Map.Entry<String, OFAConnector> entry : shared.activeSubscriptions.entrySet()) {
            if (entry.getValue().getExchange() != exchange) {
                continue;
            }
            entry.getValue().unsubscribeFromChannel(true);
            shared.activeSubscriptions.remove(entry.getKey());
        }
        // This waits at most 1 ms, so the socket is dropped from the set without waiting for its
        // close to complete.
        exchange.disconnect().blockingAwait(1L, TimeUnit.MILLISECONDS);
        shared.sockets.remove(exchange);
        // Forces the next getNextExchange call to open a fresh socket instead of reusing a
        // surviving one.
        this.forceNewExchange.set(true);
        this.lockedReg.set(false);
    }

    private boolean anyExchangeSubscribedToPair(final String pair) {
        boolean found = false;
        for (final W wsExchange : shared.sockets.keySet()) {
            if (wsExchange.hasPair(pair)) {
                // errCct is shared with disconnect errors and caps this log at nine messages.
                if (++shared.errCct < 10) {
                    AppLogger2.log.error("EXCHANGE SUBSCRIBED TO PAIR: " + pair + " " + shared.exchangeName + " [] " + NettyService.objId(wsExchange));
                }
                found = true;
            }
        }
        return found;
    }

    private W getNextExchange() {
        PublisherRegistry.registerExchange(this.EXCHANGE, 3 * 60 * 1000L);
        if (!this.forceNewExchange.get()) {
            for (final W wsExchange : shared.sockets.keySet()) {
                // Each pair costs its topics plus two spare slots, e.g. with two topics a socket
                // holding 74 pairs gives 74 * 2 + 2 = 150 and is still reused, while 75 pairs force
                // a new socket.
                final long expectedSubscriptions = wsExchange.getNumberOfSubscriptions() * shared.subsPerPair + 2L;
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
        final long windowStart = System.currentTimeMillis() - shared.connectionWindowMs;
        int connectionsInWindow = 0;
        for (final Long timestamp : shared.connectionTimestamps) {
            if (timestamp >= windowStart) {
                ++connectionsInWindow;
            }
        }
        if (connectionsInWindow >= shared.maxConnectionsPerWindow) {
            this.statusConsumer.accept(ConnectionState.Too_Many_Requests);
            AppLogger2.log.error(shared.exchangeName + ": Skipping connection quota is full  [ix: " + shared.sockets.size() + "]");
            return null;
        }
        // The timestamp is recorded before connecting, so a socket that fails to connect still
        // counts against the quota.
        shared.connectionTimestamps.add(System.currentTimeMillis());
        final W atomicExchange = shared.newSocket.apply(ConnectorConstants.ws(this.EXCHANGE));
        final AtomicReference<W> ref = new AtomicReference<>(atomicExchange);
        // The ref lets the event callback reach the socket without capturing the local variable
        // directly; it is cleared by the first event.
        atomicExchange.subscribeEvents(subject -> {
            final W closed = ref.getAndSet(null);
            if (closed != null) {
                this.disconnectExchange(closed, 0L);
            }
        });
        // The socket is registered before connecting, so it is tracked and counted even if connect
        // times out after 10 seconds.
        shared.sockets.put(atomicExchange, true);
        atomicExchange.connect().blockingAwait(10L, TimeUnit.SECONDS);
        this.forceNewExchange.set(false);
        return atomicExchange;
    }

    @Override
    public void disconnect() {
        this.statusConsumer.accept(ConnectionState.Offline);
        PairRegistry.removeExchange(this.EXCHANGE);
        for (final W atomicExchange : shared.sockets.keySet()) {
            try {
                // Each socket gets up to 3 seconds to close.
                atomicExchange.disconnect().blockingAwait(3L, TimeUnit.SECONDS);
            } catch (final Exception ex) {
                if (++shared.errCct < 10) {
                    AppLogger2.log.error(ex);
                }
            }
        }
        shared.sockets.clear();
        // The pairs go with their sockets but stay queued, so the next run subscribes them again.
        shared.activeSubscriptions.values().forEach(connector -> connector.unsubscribeFromChannel(true));
        shared.activeSubscriptions.clear();
    }
}
