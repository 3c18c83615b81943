/*
 * Manages dxFeed market-data subscriptions on top of one shared DxFeedWsExchange. Callers add
 * tracking keys to a pending map with subscribeGenericChannel. After start, each runScheduler tick
 * calls scheduleActivePairs, which waits for instrument profiles to load, resolves each pending
 * key to a profile and descriptor, gets an open exchange (creating and connecting one if needed),
 * and builds and subscribes a DxFeedPairConnector per symbol. All maps, flags and the exchange
 * reference are static, so every instance shares them; a latched duplicate-session lockout stops
 * new exchanges until resetDuplicateSession is called.
 */
package org.ng.exocharts.desktop.connectors.dxfeed;

import com.dxfeed.ipf.InstrumentProfile;

import java.math.BigDecimal;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.ng.exocharts.desktop.adaptive.ThousandsFormatter;
import org.ng.exocharts.desktop.a_dto.MUtils;
import org.ng.exocharts.desktop.a_dto.chart.PairDescriptorJson;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.cache2.ConnectionState;
import org.ng.exocharts.desktop.cache2.PairRegistry;
import org.ng.exocharts.desktop.cache2.ExchangeClient;
import org.ng.exocharts.desktop.cache2.PublisherRegistry;
import org.ng.exocharts.desktop.connectors.common.OFAConnector;
import org.ng.exocharts.desktop.connectors.netty.NettyService;

public final class DxFeedStartup implements ExchangeClient {

    private static final int MAX_CONNECTIONS_PER_LAST_HOUR = 59;
    private static final int MAX_CONNECTIONS_UNIT = 60_000;
    private static final long MAX_WAIT_FROM_LAST_TRADE = 40_000;


    public static final long PING_DELAY_MS = 9_000L;

    public static final String EXCHANGE_NAME = "dxFeed";
    public static final String EXCHANGE_WINDOW_NAME = "dxFeed";
    public static final String WS_CHANNEL_DELIMITER = ":";

    /**
     * Connectors keyed by the descriptor's symbol; shared by every instance because the map is
     * static.
     */
    private static final ConcurrentHashMap<String, OFAConnector> activeSubscriptions = new ConcurrentHashMap<>();
    /**
     * Pending tracking keys; only the keys matter, since subscribeGenericChannel always stores
     * true.
     */
    private static final ConcurrentHashMap<String, Boolean> PAIRS_TO_SUBSCRIBE = new ConcurrentHashMap<>();
    /**
     * The single exchange the scheduler reuses while it is open; null before the first connect and
     * after disconnect.
     */
    private static final AtomicReference<DxFeedWsExchange> ATOMIC_EXCHANGES = new AtomicReference<>(null);

    /**
     * Set by start; runScheduler and scheduleActivePairs do nothing until it is true, and nothing
     * shown resets it.
     */
    private static AtomicBoolean wasStartup = new AtomicBoolean(false);
    private static AtomicBoolean wasInit = new AtomicBoolean(false);
    /**
     * Times at which getNextExchange began a new exchange; scheduleActivePairs clears the set once
     * the newest entry is more than a minute old.
     */
    private static ConcurrentSkipListSet<Long> connectionTimestamps = new ConcurrentSkipListSet<>();

    /**
     * Latched by markDuplicateSession and cleared by resetDuplicateSession; while set, scheduling
     * and exchange creation return early.
     */
    private static final AtomicBoolean DUPLICATE_SESSION_DETECTED = new AtomicBoolean(false);
    private static final AtomicBoolean DUPLICATE_DIALOG_SHOWN = new AtomicBoolean(false);

    private final Consumer<ConnectionState> statusConsumer;
    public final Exchange EXCHANGE;
    /**
     * Counted down once for each connector subscribed by scheduleActivePairs.
     */
    public final CountDownLatch connectionLatch;


    public DxFeedStartup(Consumer<ConnectionState> statusConsumer, Exchange exchange, CountDownLatch connectionLatch) {
        this.statusConsumer = statusConsumer;
        this.EXCHANGE = exchange;
        this.connectionLatch = connectionLatch;
    }

    @Override
    public void start() {
        wasStartup.set(true);
    }

    @Override
    public int getPairsToSubscribe(String name) {
        // While pairs are being scheduled, report a large count
        if (lockedReg.get()) {
            return 999;
        }
        // Outside a scheduling pass, returns the active-subscription count of the connector stored
        // under the name, or 0 when there is none.
        return activeSubscriptions.containsKey(name) ? activeSubscriptions.get(name).getaActiveSubs() : 0;
    }

    @Override
    public void runScheduler() {
        // Nothing runs during shutdown or before start.
        if (AppLogger2.SHUTTING_DOWN.get() || !wasStartup.get()) {
            return;
        }
        try {
            // Pairs are scheduled before the update, so an exchange created in this pass also gets
            // its scheduled update in the same tick; exceptions are printed and the next tick runs
            // again.
            scheduleActivePairs();
            if (ATOMIC_EXCHANGES.get() != null)
                ATOMIC_EXCHANGES.get().runScheduledUpdate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void subscribeGenericChannel(String trackingKey,
                                        String isPublic,
                                        org.ng.exocharts.desktop.connectors.common.eventbus.Subscriber subscriber) {
        // This overload ignores its arguments.
        return;
    }

    @Override
    public void subscribeGenericChannel(String trackingKey) {
        if (AppLogger2.SHUTTING_DOWN.get())
            return;
        // compute always stores true, so subscribing the same key twice leaves one pending entry.
        PAIRS_TO_SUBSCRIBE.compute(trackingKey, (k, v) -> {
            return true;
        });
    }

    @Override
    public void unSubscribeGenericChannel(String trackingKey,
                                          String isPublic,
                                          org.ng.exocharts.desktop.connectors.common.eventbus.Subscriber subscriber) {
        return;
    }

    @Override
    public void unSubscribeGenericChannel(String trackingKey) {
        // The key leaves the pending map first, so later scheduler passes no longer rebuild its
        // connector.
        PAIRS_TO_SUBSCRIBE.remove(trackingKey);
        if (activeSubscriptions.containsKey(trackingKey)) {
            AppLogger2.LOG.info("Cleanup UN-Subscribing dxFeed " + trackingKey);
            try {
                // An unsubscribe failure is logged and the entry is still removed.
                activeSubscriptions.get(trackingKey).unsubscribeFromChannel(false);
            } catch (Exception e) {
                AppLogger2.LOG.error(e);
            }
            activeSubscriptions.remove(trackingKey);
        }
    }

    public static boolean anyActiveSubscriptions() {
        // True only when there is at least one pending key and at least one connector.
        if (PAIRS_TO_SUBSCRIBE.size() > 0 && activeSubscriptions.size() > 0)
            return true;
        else
            return false;
    }

    public static void clearActiveSubscriptions() {
        // Drops the connector of each pending key but keeps the key pending, so the next scheduler
        // pass creates a fresh connector for it.
        for (String pair : PAIRS_TO_SUBSCRIBE.keySet()) {
            if (activeSubscriptions.containsKey(pair)) {
                AppLogger2.LOG.info("Re-Subscribing dxFeed " + pair);
                try {
                    activeSubscriptions.get(pair).unsubscribeFromChannel(false);
                } catch (Exception e) {
                    AppLogger2.LOG.error(e);
                }
                activeSubscriptions.remove(pair);
            }
        }
    }

    /**
     * Per-instance guard that keeps scheduleActivePairs passes from overlapping; while it is held,
     * getPairsToSubscribe reports 999.
     */
    private final AtomicBoolean lockedReg = new AtomicBoolean();

    /**
     * Static error count shared by scheduleActivePairs and disconnect; only the first four errors
     * are logged.
     */
    private static int errCct = 0;

    private void scheduleActivePairs() {
        // A caller that finds the guard already taken returns at once.
        if (!lockedReg.compareAndSet(false, true)) {
            return;
        }
        try {
            // Returning here still runs the finally block, which releases the guard.
            if (DUPLICATE_SESSION_DETECTED.get() || !wasStartup.get()) {
                return;
            }
            int instCount = DxFeedServices.getInstrumentCount();
            // With no instruments loaded, report Acquire; if the loading latch is still open,
            // start the login, wait up to 10 seconds, then publish the formatted count followed by
            // " instruments".
            if (instCount == 0) {
                statusConsumer.accept(ConnectionState.Acquire);
                try {
                    long loadingLatch = DxFeedServices.DX_PAIR_LOADING_LATCH.get().getCount();
                    if (loadingLatch > 0) {
                        DxFeedServices.initDxFeedLogin(true);
                        DxFeedServices.DX_PAIR_LOADING_LATCH.get().await(10, TimeUnit.SECONDS);
                        instCount = DxFeedServices.getInstrumentCount();
                        String pairLastMessage = ThousandsFormatter.format(instCount) + " instruments";
                        DxFeedServices.dxFeed_pairLastMessage.set(pairLastMessage);
                    }
                } catch (Exception e) {
                    // A failure while waiting reports Fail, and the count is then checked again
                    // below.
                    statusConsumer.accept(ConnectionState.Fail);
                }
            }
            instCount = DxFeedServices.getInstrumentCount();
            // If the count is still zero, the pass ends and the next tick retries.
            if (instCount == 0) {
                return;
            }
            DxFeedWsExchange exchange = null;
            for (String pair : PAIRS_TO_SUBSCRIBE.keySet()) {
                // Keys that already have a connector are skipped, and every key is skipped once
                // logoff has been pressed.
                if (activeSubscriptions.containsKey(pair) || DxFeedServices.DX_LOG_OFF_PRESSED.get()) {
                    continue;
                }
                InstrumentProfile ipf = DxFeedServices.getIPF(pair);
                // A key whose profile or descriptor cannot be resolved stays pending and is
                // retried on the next pass.
                if (ipf == null) {
                    continue;
                }
                PairDescriptorJson json = DxFeedServices.getPDJFromIPF(ipf, false);
                if (json == null) {
                    continue;
                }
                // The symbol, not the tracking key, is used for the exchange check and as the
                // connector map key.
                String locConnectedPair = json.getSymbol();

                // Skip if the exchange is already subscribed to this pair
                if (anyExchangeSubscribedToPair(locConnectedPair)) {
                    continue;
                }

                // Get next available exchange (reuse existing or create new if needed)
                exchange = getNextExchange();
                // getNextExchange returns null after logoff or a duplicate session; the key stays
                // pending.
                if (exchange == null) {
                    continue;
                }

                InstrumentProfile finIpf = ipf;
                PairDescriptorJson finJson = json;
                // Tick size taken from the instrument profile and passed to the connector.
                BigDecimal tickIncrement = BigDecimal.valueOf(DxFeedServices.getIPFTickIncrement(ipf, false));
                MUtils.getDigitsAfterZero(tickIncrement.doubleValue());
                statusConsumer.accept(ConnectionState.Connect);

                PublisherRegistry.registerPair(EXCHANGE, pair, 180_000L);

                // USE computeIfAbsent - only creates if pair doesn't already exist
                DxFeedWsExchange finalExchange = exchange;
                OFAConnector sub = activeSubscriptions.computeIfAbsent(locConnectedPair, k -> new DxFeedPairConnector(finalExchange, finJson.getSymbol(), tickIncrement, EXCHANGE, finIpf));
                // Maps the exchange state to a reported status; every state except OFFLINE,
                // including ERROR and CLOSED, goes on to subscribe the connector.
                switch (exchange.getState()) {
                    case LIVE:
                        statusConsumer.accept(ConnectionState.Live);
                        break;
                    case OPEN:
                        statusConsumer.accept(ConnectionState.Subscribe);
                        break;
                    case CONNECT:
                        statusConsumer.accept(ConnectionState.Connect);
                        break;
                    case ERROR:
                        statusConsumer.accept(ConnectionState.Protocol_Error);
                        break;
                    case OFFLINE:
                        // OFFLINE drops the map entry and skips subscribing the connector obtained
                        // above, so a later pass retries the pair.
                        activeSubscriptions.remove(locConnectedPair);
                        statusConsumer.accept(ConnectionState.Offline);
                        continue;
                    case CLOSED:
                        statusConsumer.accept(ConnectionState.Fail);
                        break;
                    default:
                        statusConsumer.accept(ConnectionState.Fail);
                        break;
                }

                sub.subscribeToChannel();
                // Once the latch reaches zero, further countDown calls have no effect.
                connectionLatch.countDown();
            }
        } catch (Exception ex) {
            // An exception ends the rest of the loop, and the remaining pending keys wait for the
            // next pass.
            errCct++;
            if (errCct < 5) {
                AppLogger2.LOG.info("dxFeed   ERROR: ");
                AppLogger2.LOG.error(ex);
            }
        } finally {
            lockedReg.set(false);
        }
        // Reached only after a full pass or a caught exception, not after the early returns.
        // Example: if the newest timestamp is t, the set is cleared on the first pass that
        // finishes after t + 60,000 ms.
        if (connectionTimestamps.size() > 0 && (connectionTimestamps.last() + 60 * 1000) < System.currentTimeMillis()) {
            connectionTimestamps.clear();
        }
    }


    /**
     * Checks whether the active exchange is already subscribed to the given pair.
     */
    private static boolean anyExchangeSubscribedToPair(String locConnectedPair) {
        // Checks only the current exchange; a hit is logged with the exchange's object id.
        boolean locHasPair = false;
        if (ATOMIC_EXCHANGES.get() != null && ATOMIC_EXCHANGES.get().hasPair(locConnectedPair)) {
            AppLogger2.LOG.info("EXCHANGE SUBSCRIBED TO PAIR: " + locConnectedPair + " dxFeed [] " + NettyService.objId(ATOMIC_EXCHANGES.get()));
            locHasPair = true;
        }
        return locHasPair;
    }

    /**
     * Returns the open exchange, or creates and connects a new one.
     */
    private DxFeedWsExchange getNextExchange() {
        // Registers the exchange with PublisherRegistry on every call, including calls that then
        // return null.
        PublisherRegistry.registerExchange(EXCHANGE, 180_000L);

        // Don't create exchanges/sessions if dxFeed logoff was pressed
        if (DxFeedServices.DX_LOG_OFF_PRESSED.get()) {
            return null;
        }

        // Don't auto-reconnect after a duplicate-session disconnect.
        if (DUPLICATE_SESSION_DETECTED.get()) {
            return null;
        }

        // Create first exchange if none exist
        if (ATOMIC_EXCHANGES.get() == null) {
            statusConsumer.accept(ConnectionState.Connect);
            connectionTimestamps.add(System.currentTimeMillis());
        } else if (!ATOMIC_EXCHANGES.get().isOpen()) {
            // Existing exchange is not open: replace it with a new one
            statusConsumer.accept(ConnectionState.Connect);
            connectionTimestamps.add(System.currentTimeMillis());
        } else {
            return ATOMIC_EXCHANGES.get();
        }
        DxFeedWsExchange newExch = new DxFeedWsExchange();
        // The reference is published before connecting, so hasPair checks and runScheduledUpdate
        // already see the new exchange.
        ATOMIC_EXCHANGES.set(newExch);
        AppLogger2.LOG.warn("[DXFEED_EXCHANGE_CREATE] exchange="
                + org.ng.exocharts.desktop.connectors.netty.NettyService.objId(newExch)
                + " thread=" + Thread.currentThread().getName());
        // Called from scheduleActivePairs while lockedReg is held, so no other pass starts until
        // this returns.
        newExch.connectBlocking(this, statusConsumer);
        return newExch;
    }


    @Override
    public void disconnect() {
        // Reports Offline, removes the exchange from PairRegistry, then disconnects it and clears
        // the reference, so the next getNextExchange creates a new one; connectors and pending
        // keys are left in place.
        statusConsumer.accept(ConnectionState.Offline);
        PairRegistry.removeExchange(EXCHANGE);
        try {
            if (ATOMIC_EXCHANGES.get() != null)
                ATOMIC_EXCHANGES.get().disconnect();
            ATOMIC_EXCHANGES.set(null);
        } catch (Exception ex) {
            errCct++;
            if (errCct < 5) {
                AppLogger2.LOG.error(ex);
            }
        }
    }

    public static boolean isDuplicateSessionDetected() {
        return DUPLICATE_SESSION_DETECTED.get();
    }

    /**
     * Latch a lockout that says "another session is using your dxFeed login".
     * Subsequent reconnect attempts will not re-open sockets until the lockout
     * is cleared with {@link #resetDuplicateSession()}. Shows a modal dialog once.
     */
    public static void markDuplicateSession() {
        // compareAndSet returns true only for the call that flips the flag; every later call
        // returns below without logging.
        boolean alreadySet = DUPLICATE_SESSION_DETECTED.compareAndSet(false, true);
        if (!alreadySet) {
            return;
        }
        AppLogger2.LOG.info("dxFeed duplicate session detected — suppressing reconnects");
        // The dialog flag is separate, so the dialog is queued on the Swing event thread at most
        // once per lockout.
        if (DUPLICATE_DIALOG_SHOWN.compareAndSet(false, true)) {
            SwingUtilities.invokeLater(DxFeedStartup::showDuplicateSessionDialog);
        }
    }

    public static void resetDuplicateSession() {
        // Clearing both flags lets a later detection latch again and show the dialog again.
        DUPLICATE_SESSION_DETECTED.set(false);
        DUPLICATE_DIALOG_SHOWN.set(false);
        AppLogger2.LOG.info("dxFeed duplicate-session lockout cleared");
    }

    private static void showDuplicateSessionDialog() {
        String html = "<html><body style='width: 420px; font-family: sans-serif;'>"
                + "<p><b>Another session is using your dxFeed market data feed.</b></p>"
                + "<p>Your plan allows only one active dxFeed connection at a time. The "
                + "server keeps disconnecting us because it sees another session with the "
                + "same credentials. We have stopped reconnecting to avoid fighting the "
                + "other session in a loop.</p>"
                + "<p style='margin-top:8px'><b>To fix this:</b></p>"
                + "<ol style='margin-left:18px'>"
                + "<li>Close any other ChartDesk tabs, windows, or devices.</li>"
                + "<li>Wait 2&ndash;3 minutes for the server to release the seat.</li>"
                + "<li>Restart this application.</li>"
                + "</ol>"
                + "</body></html>";
        // The dialog is modal with no parent window and shows the HTML text above, wrapped at 420
        // px.
        JOptionPane.showMessageDialog(null, html,
                "dxFeed — duplicate session",
                JOptionPane.ERROR_MESSAGE);
    }

    public static final String DUPLICATE_SESSION_MARKER = "Old or duplicate session";

}
