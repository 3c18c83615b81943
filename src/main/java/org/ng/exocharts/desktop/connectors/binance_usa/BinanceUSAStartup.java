/*
 * Manages Binance.US market-data streams. Callers register the pairs they want, and a periodically
 * run scheduler turns each wanted pair into a per-pair connector attached to a shared websocket.
 * Wanted pairs, connectors, open sockets and recent connection times live in static maps shared by
 * all instances, while each instance owns its status callback, latch and lock flag. A pair goes
 * onto a socket with spare room or, after a rate check, onto a new socket. A socket with
 * subscriptions that stays silent too long is torn down with its connectors, so a later pass can
 * subscribe those pairs again; while running, nothing is subscribed until start has been called.
 */
package org.ng.exocharts.desktop.connectors.binance_usa;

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

public final class BinanceUSAStartup implements ExchangeClient {
    /**
     * Cap on new sockets opened within one MAX_CONNECTIONS_UNIT window of 60000 ms, counted from
     * connectionTimestamps in getNextExchange.
     */
    private static final int MAX_CONNECTIONS_PER_LAST_HOUR = 400;
    private static final int MAX_CONNECTIONS_UNIT = 1 * 60000;
    /**
     * A socket that has subscriptions and has received nothing for 31000 ms or more is
     * disconnected by the scheduler.
     */
    private static final long MAX_WAIT_FROM_LAST_TRADE = 31 * 1000L;
    public static final long PING_DELAY_MS = 9 * 1000L;
    private static final int NUMBER_OF_SUBS_PER_PAIR = 2;
    /**
     * A socket is reused while its subscription count times two plus two is at most 150: at 74
     * subscriptions the sum is 150 and the socket is reused, at 75 it is 152 and a new socket is
     * opened.
     */
    private static final int MAX_SUBS_PER_EXCHANGE = 150;
    public static final String REST_URI = "https://api.binance.us";
    public static final String WS_URI = "wss://stream.binance.us:9443/ws";
    public static final String EXCHANGE_NAME = "Binance-USA";
    public static final String EXCHANGE_WINDOW_NAME = "Binance.US";
    public static final String WS_CHANNEL_DELIMITER = "@";
    /**
     * Shared counter that limits this class's error logs to the first nine occurrences, since it
     * is incremented before the check against 10.
     */
    public static int errCct = 0;
    /**
     * Connectors keyed by the pair list's symbol, shared by all instances.
     */
    private static final ConcurrentHashMap<String, OFAConnector> activeSubscriptions = new ConcurrentHashMap<>();
    /**
     * Pairs callers asked for, used as a set whose value is always true; entries stay until
     * unsubscribed, so connectors dropped with a dead socket are recreated on a later pass.
     */
    private static final ConcurrentHashMap<String, Boolean> PAIRS_TO_SUBSCRIBE = new ConcurrentHashMap<>();
    /**
     * Open websocket connections, used as a set.
     */
    private static final ConcurrentHashMap<BinanceUSAWsExchange, Boolean> ATOMIC_EXCHANGES = new ConcurrentHashMap<>();
    private static AtomicBoolean wasStartup = new AtomicBoolean(false);
    private static AtomicBoolean wasInit;
    /**
     * When set, getNextExchange skips reusing sockets and opens a new one; set by every
     * disconnectExchange and cleared once a new socket has connected.
     */
    private AtomicBoolean forceNewExchange = new AtomicBoolean(false);
    /**
     * Opening times of sockets for the rate limit; the whole set is cleared once the newest entry
     * is older than one window.
     */
    private static ConcurrentSkipListSet<Long> connectionTimestamps;
    private final Consumer<ConnectionState> statusConsumer;
    public final Exchange EXCHANGE;
    public final CountDownLatch connectionLatch;
    /**
     * Per-instance busy flag: while set, the scheduling pass returns at once and
     * getPairsToSubscribe answers 999 when running, or 1 when stopped.
     */
    private final AtomicBoolean lockedReg = new AtomicBoolean();
    private static boolean stopped;

    static {
        setStopped(false);
        BinanceUSAStartup.wasInit = new AtomicBoolean(false);
        connectionTimestamps = new ConcurrentSkipListSet<Long>();
    }

    /**
     * The status callback receives each connection-state change; the latch is counted down once
     * per connector that gets subscribed.
     */
    public BinanceUSAStartup(final Consumer<ConnectionState> statusConsumer, final Exchange exchange, final CountDownLatch connectionLatch) {
        this.statusConsumer = statusConsumer;
        this.EXCHANGE = exchange;
        this.connectionLatch = connectionLatch;
    }

    @Override
    public void start() {
        // Only arms the scheduler; no socket is opened until a runScheduler pass finds wanted
        // pairs.
        BinanceUSAStartup.wasStartup.set(true);
    }

    @Override
    public int getPairsToSubscribe(final String pair) {
        final boolean active = isActive();
        final boolean locked = this.lockedReg.get();
        if (!active) {
            return locked ? 1 : 0;
        }
        if (locked) {
            return 999;
        }
        // The lookup uses the pair exactly as passed, so it matches only when the pair equals the
        // stored symbol.
        if (!activeSubscriptions.containsKey(pair)) {
            return 0;
        }
        return activeSubscriptions.get(pair).getaActiveSubs();
    }

    /**
     * Each pass schedules pairs, then lets each socket run its own update. While stopped, the loop
     * returns after the first socket. Exceptions are printed and swallowed, so the next call runs
     * a fresh pass.
     */
    @Override
    public void runScheduler() {
        final boolean stopped = isStopped();
        // while stopped, only the suspended flag decides whether to run
        boolean proceed = AppLogger2.suspended.get();
        if (!stopped) {
            if (proceed) {
                return;
            }
            proceed = BinanceUSAStartup.wasStartup.get();
        }
        if (proceed) {
            try {
                this.scheduleActivePairs();
                for (final BinanceUSAWsExchange next : BinanceUSAStartup.ATOMIC_EXCHANGES.keySet()) {
                    next.runScheduledUpdate();
                    if (stopped) {
                        return;
                    }
                }
            } catch (final Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void subscribeGenericChannel(final String pair) {
        if (!isStopped()) {
            if (AppLogger2.suspended.get()) {
                return;
            }
            BinanceUSAStartup.PAIRS_TO_SUBSCRIBE.compute(pair, (s, aBoolean) -> true);
        }
    }

    @Override
    public void unSubscribeGenericChannel(final String pair) {
        final boolean active = isActive();
        BinanceUSAStartup.PAIRS_TO_SUBSCRIBE.remove(pair);
        // The connector is kept under the list's symbol, whatever the case the pair was asked in.
        final PairDescriptorJson pairDescriptor = PairGroup.findPair(this.EXCHANGE, pair);
        final String symbol = pairDescriptor == null ? pair : pairDescriptor.getSymbol();
        if (active) {
            if (!BinanceUSAStartup.activeSubscriptions.containsKey(symbol)) {
                return;
            }
            AppLogger2.log.info("Cleanup UN-Subscribing Binance-USA " + pair);
            BinanceUSAStartup.activeSubscriptions.get(symbol).unsubscribeFromChannel(false);
        }
        BinanceUSAStartup.activeSubscriptions.remove(symbol);
    }

    /**
     * Channel-level overloads do nothing here.
     */
    @Override
    public void subscribeGenericChannel(final String pair, final String channel, final Subscriber subscriber) {
    }

    @Override
    public void unSubscribeGenericChannel(final String pair, final String channel, final Subscriber subscriber) {
    }

    /**
     * While running, a pass has three phases: subscribe each wanted pair that has no connector,
     * check sockets for silence and report status, then expire the connection-rate history.
     */
    private void scheduleActivePairs() {
        if (isStopped()) {
            // while stopped, only the first exchange is checked, against its raw timestamp
            for (final BinanceUSAWsExchange binanceUSAWsExchange : BinanceUSAStartup.ATOMIC_EXCHANGES.keySet()) {
                final long lastMessageReceived = binanceUSAWsExchange.getLastMessageReceived();
                if (lastMessageReceived > 31000L) {
                    disconnectExchange(binanceUSAWsExchange, lastMessageReceived);
                }
                binanceUSAWsExchange.getState();
                break;
            }
            return;
        }
        // disconnectExchange also sets this flag while it tears a socket down, so no pair is
        // placed during that work.
        if (this.lockedReg.get()) {
            return;
        }
        if (BinanceUSAStartup.wasStartup.get()) {
            try {
                // The flag is set before the loop and released on both the normal and the
                // exception path, so getPairsToSubscribe reports busy meanwhile.
                this.lockedReg.set(true);
                for (final String pair : BinanceUSAStartup.PAIRS_TO_SUBSCRIBE.keySet()) {
                    if (activeSubscriptions.containsKey(pair)) {
                        continue;
                    }
                    final PairDescriptorJson pairDescriptor = PairGroup.findPair(this.EXCHANGE, pair);
                    // A pair already streamed under the list's symbol, or held by any socket, is
                    // skipped so it is never streamed twice.
                    if (null == pairDescriptor || activeSubscriptions.containsKey(pairDescriptor.getSymbol())
                            || anyExchangeSubscribedToPair(pairDescriptor.getSymbol())) {
                        continue;
                    }
                    // Registration lasts 180000 ms (three minutes) and is refreshed on each
                    // attempt.
                    PublisherRegistry.registerPair(this.EXCHANGE, pair, 3 * 60 * 1000L);
                    // May pause 303 ms and block up to 10 s while connecting. Null means the rate
                    // quota is full; the pair stays wanted and is retried on the next pass.
                    final BinanceUSAWsExchange atomicExchange = getNextExchange();
                    if (atomicExchange != null) {
                        final BigDecimal tickSize = pairDescriptor.getTickSize();
                        if (BinanceUSAStartup.wasInit.get()) {
                            final String format = "NEW PAIR FOUND!!! Subscribing %s %s %s";
                            AppLogger2.log.info(String.format(format, pairDescriptor.getSymbol(), tickSize.stripTrailingZeros(), NettyService.objId(atomicExchange)));
                        }
                        // compute replaces any stale entry under the same symbol.
                        BinanceUSAStartup.activeSubscriptions.compute(pairDescriptor.getSymbol(), (key, val) -> new BinanceUSAPairConnector(atomicExchange, pairDescriptor.getSymbol(), tickSize, this.EXCHANGE));
                        final ConnectionStateModel.State state = atomicExchange.getState();
                        // OPEN and LIVE both report Subscribe, because the connector is about to
                        // subscribe; CLOSED and any unlisted state report Fail.
                        switch (state) {
                            case LIVE:
                                this.statusConsumer.accept(ConnectionState.Subscribe);
                                break;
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
                            case CLOSED:
                                this.statusConsumer.accept(ConnectionState.Fail);
                                break;
                            default:
                                this.statusConsumer.accept(ConnectionState.Fail);
                                break;
                        }
                        // Subscribes only after the connector is stored; the latch drops once per
                        // new connector.
                        BinanceUSAStartup.activeSubscriptions.get(pairDescriptor.getSymbol()).subscribeToChannel();
                        this.connectionLatch.countDown();
                    }
                }
                this.lockedReg.set(false);
            } catch (final Exception ex) {
                this.statusConsumer.accept(ConnectionState.Fail);
                this.lockedReg.set(false);
            }
        }
        // keepAlive is decided by the last socket, in iteration order, that is OPEN, LIVE, ERROR
        // or CLOSED; other states leave it unchanged. Sockets with no message yet (timestamp 0 or
        // less) are skipped entirely.
        boolean keepAlive = false;
        for (final BinanceUSAWsExchange binanceUSAWsExchange : BinanceUSAStartup.ATOMIC_EXCHANGES.keySet()) {
            final long lastMessageReceived = binanceUSAWsExchange.getLastMessageReceived();
            if (lastMessageReceived <= 0L) {
                continue;
            }
            // Example: last message at 1000 and now 32000 give a silence of 31000, so the socket
            // is disconnected if it has subscriptions; a socket with none is kept however long it
            // is silent.
            final long silence = System.currentTimeMillis() - lastMessageReceived;
            if (silence >= MAX_WAIT_FROM_LAST_TRADE && binanceUSAWsExchange.getNumberOfSubscriptions() > 0L) {
                disconnectExchange(binanceUSAWsExchange, silence);
                continue;
            }
            final ConnectionStateModel.State state = binanceUSAWsExchange.getState();
            switch (state) {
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
        // With no sockets, status is Fail if pairs are wanted and Offline otherwise; with sockets,
        // Live is reported only when keepAlive is set, and nothing is reported otherwise.
        final int size = BinanceUSAStartup.ATOMIC_EXCHANGES.size();
        if (size == 0) {
            this.statusConsumer.accept(BinanceUSAStartup.PAIRS_TO_SUBSCRIBE.size() > 0 ? ConnectionState.Fail : ConnectionState.Offline);
        } else if (keepAlive) {
            this.statusConsumer.accept(ConnectionState.Live);
        }
        final int timestampCount = BinanceUSAStartup.connectionTimestamps.size();
        // Example: newest opening at 100000 and now 160001 give 160000 < 160001, so the history is
        // cleared; it empties only after a full window with no new socket.
        if (timestampCount > 0 && BinanceUSAStartup.connectionTimestamps.last() + MAX_CONNECTIONS_UNIT < System.currentTimeMillis()) {
            BinanceUSAStartup.connectionTimestamps.clear();
        }
    }

    /**
     * lastTrade is the silence in ms, or 0 when called from a socket event, which suppresses the
     * warning while running. While running, a socket whose facade is already disconnected is
     * skipped, so a second call for the same socket returns at once.
     */
    private void disconnectExchange(final BinanceUSAWsExchange exchange, final long lastTrade) {
        final boolean stopped = isStopped();
        final boolean facadeDisconnected = exchange.isFacadeDisconnected();
        boolean report = facadeDisconnected;
        if (!stopped) {
            if (facadeDisconnected) {
                return;
            }
            exchange.disconnectFacade();
            this.lockedReg.set(true);
            report = lastTrade > 0L;
        }
        if (report) {
            AppLogger2.log.warn("Last trade was " + lastTrade + " ago, Reconnect exchange " + this.EXCHANGE.name() + " " + NettyService.objId(exchange));
        }
        boolean interrupted = false;
        // Connectors on this socket are unsubscribed with true and removed, while those on other
        // sockets stay. While stopped, the loop breaks at the first entry and the socket stays in
        // the set; it is removed only when there are no connectors at all.
        for (final Map.Entry<String, OFAConnector> entry : BinanceUSAStartup.activeSubscriptions.entrySet()) {
            final Object connectorExchange = entry.getValue().getExchange();
            if (stopped) {
                interrupted = true;
                break;
            }
            if (connectorExchange != exchange) {
                continue;
            }
            BinanceUSAStartup.activeSubscriptions.get(entry.getKey()).unsubscribeFromChannel(true);
            BinanceUSAStartup.activeSubscriptions.remove(entry.getKey());
        }
        if (!interrupted) {
            // Waits at most 1 ms for the close.
            exchange.disconnect().blockingAwait(1L, TimeUnit.MILLISECONDS);
            BinanceUSAStartup.ATOMIC_EXCHANGES.remove(exchange);
        }
        // Makes the next getNextExchange open a fresh socket instead of reusing one, and releases
        // the busy flag.
        this.forceNewExchange.set(true);
        this.lockedReg.set(false);
    }

    /**
     * While running, checks every socket and logs the first nine hits; while stopped, it answers
     * from the first socket only, and false when there are none.
     */
    private static boolean anyExchangeSubscribedToPair(final String pair) {
        final boolean active = isActive();
        boolean found = false;
        for (final BinanceUSAWsExchange binanceUSAWsExchange : BinanceUSAStartup.ATOMIC_EXCHANGES.keySet()) {
            final boolean hasPair = binanceUSAWsExchange.hasPair(pair);
            if (!active) {
                return hasPair;
            }
            if (hasPair) {
                ++BinanceUSAStartup.errCct;
                if (BinanceUSAStartup.errCct < 10) {
                    AppLogger2.log.error("EXCHANGE SUBSCRIBED TO PAIR: " + pair + " Binance-USA [] " + NettyService.objId(binanceUSAWsExchange));
                }
                found = true;
            }
        }
        return found;
    }

    /**
     * Refreshes the exchange registration for 180000 ms on every call. Reuse happens only while
     * running and not forced; otherwise it reports Connect, pauses 303 ms and opens a new socket
     * if the rate window allows.
     */
    private BinanceUSAWsExchange getNextExchange() {
        final boolean active = isActive();
        PublisherRegistry.registerExchange(this.EXCHANGE, 3 * 60 * 1000L);
        if (active && !this.forceNewExchange.get()) {
            for (final BinanceUSAWsExchange binanceUSAWsExchange : BinanceUSAStartup.ATOMIC_EXCHANGES.keySet()) {
                final long expectedSubscriptions = binanceUSAWsExchange.getNumberOfSubscriptions() * NUMBER_OF_SUBS_PER_PAIR + 2L;
                if (expectedSubscriptions <= MAX_SUBS_PER_EXCHANGE) {
                    return binanceUSAWsExchange;
                }
            }
        }
        try {
            this.statusConsumer.accept(ConnectionState.Connect);
            Thread.sleep(303L);
        } catch (final InterruptedException e) {
            throw new RuntimeException(e);
        }
        final int size = BinanceUSAStartup.ATOMIC_EXCHANGES.size();
        final long windowStart = System.currentTimeMillis() - MAX_CONNECTIONS_UNIT;
        int connectionsInWindow = 0;

        // Counts openings within the last 60000 ms. While stopped the count is skipped, so
        // openings are then neither limited nor recorded.
        for (final Long timestamp : BinanceUSAStartup.connectionTimestamps) {
            if (active) {
                if (timestamp >= windowStart) {
                    ++connectionsInWindow;
                }
            }
            if (!active) {
                break;
            }
        }
        if (active) {
            // Example: 400 openings in the last minute report Too_Many_Requests and return null,
            // so no socket is opened.
            if (connectionsInWindow >= MAX_CONNECTIONS_PER_LAST_HOUR) {
                this.statusConsumer.accept(ConnectionState.Too_Many_Requests);
                AppLogger2.log.error("Binance-USA: Skipping connection quota is full  [ix: " + size + "]");
                return null;
            }
            BinanceUSAStartup.connectionTimestamps.add(System.currentTimeMillis());
        }
        final BinanceUSAWsExchange atomicExchange = new BinanceUSAWsExchange(ConnectorConstants.ws(this.EXCHANGE));
        final AtomicReference<BinanceUSAWsExchange> ref = new AtomicReference<BinanceUSAWsExchange>(atomicExchange);
        // Any event from the socket tears it down through disconnectExchange with lastTrade 0,
        // after which the reference is cleared.
        atomicExchange.subscribeEvents(subject -> {
            final BinanceUSAWsExchange exchange = ref.get();
            this.disconnectExchange(exchange, 0L);
            ref.set(null);
        });
        // The socket joins the shared set before connecting, so later passes and disconnect can
        // see it.
        BinanceUSAStartup.ATOMIC_EXCHANGES.compute(atomicExchange, (binanceUSAWsExchange, aBoolean) -> true);
        atomicExchange.connect().blockingAwait(10L, TimeUnit.SECONDS);
        this.forceNewExchange.set(false);
        return atomicExchange;
    }

    @Override
    public void disconnect() {
        this.statusConsumer.accept(ConnectionState.Offline);
        final boolean active = isActive();
        PairRegistry.removeExchange(this.EXCHANGE);
        for (final BinanceUSAWsExchange atomicExchange : BinanceUSAStartup.ATOMIC_EXCHANGES.keySet()) {
            try {
                atomicExchange.disconnect().blockingAwait(3L, TimeUnit.SECONDS);
            } catch (final Exception ex) {
                ++BinanceUSAStartup.errCct;
                if (BinanceUSAStartup.errCct < 10) {
                    AppLogger2.log.error(ex);
                }
                if (!active) {
                    break;
                }
                continue;
            }
            if (!active) {
                return;
            }
        }
        BinanceUSAStartup.ATOMIC_EXCHANGES.clear();
    }

    /**
     * A process-wide switch read by every instance; while it is set, most methods take a reduced
     * path.
     */
    public static void setStopped(final boolean stopped) {
        BinanceUSAStartup.stopped = stopped;
    }

    public static boolean isStopped() {
        return BinanceUSAStartup.stopped;
    }

    public static boolean isActive() {
        return !isStopped();
    }
}
