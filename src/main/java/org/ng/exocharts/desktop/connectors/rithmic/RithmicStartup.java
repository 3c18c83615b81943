package org.ng.exocharts.desktop.connectors.rithmic;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.cache2.ConnectionRegistry;
import org.ng.exocharts.desktop.cache2.ConnectionState;
import org.ng.exocharts.desktop.cache2.ConnectorConstants;
import org.ng.exocharts.desktop.cache2.ExchangeClient;
import org.ng.exocharts.desktop.cache2.PairRegistry;
import org.ng.exocharts.desktop.cache2.PublisherRegistry;
import org.ng.exocharts.desktop.cache2.TradeSink;
import org.ng.exocharts.desktop.connectors.common.TradeEvt;
import org.ng.exocharts.desktop.connectors.common.eventbus.ParallelPublisher;
import org.ng.exocharts.desktop.connectors.common.eventbus.Subscriber;

/**
 * The Rithmic client: logs in to the history plant and replays the recent trades of each
 * subscribed pair ({@code SYMBOL:EXCHANGE}) into the pair's trade sink and trade publisher. The
 * window replayed is the last {@code exo.rithmic.replay_seconds} seconds (default 3600).
 */
public final class RithmicStartup implements ExchangeClient {

    /** True while the history plant is logged in. */
    public static final AtomicBoolean RITHMIC_AUTH_STATUS = new AtomicBoolean(false);

    private final Consumer<ConnectionState> status;
    private final Exchange exchange;
    private final CountDownLatch latch;
    private final AtomicBoolean started = new AtomicBoolean(false);
    /** The subscribed pairs: false while the pair's replay has failed. */
    private final Map<String, Boolean> pairs = new ConcurrentHashMap<>();

    public RithmicStartup(Consumer<ConnectionState> status, Exchange exchange, CountDownLatch latch) {
        this.status = status;
        this.exchange = exchange;
        this.latch = latch;
    }

    /** The connection's extra state tag; none is set. */
    public static String state() {
        return null;
    }

    @Override
    public void start() {
        if (started.compareAndSet(false, true)) connectIfIdle();
    }

    /**
     * Opens the history plant unless it is open or opening; false when another operation holds the
     * single connection. Re-arms the scheduler's reconnects that disconnect stopped.
     */
    public boolean connectIfIdle() {
        started.set(true);
        if (RITHMIC_AUTH_STATUS.get() || RithmicHistoryPlant.LOGIN_FUTURE.get() != null) return true;
        status.accept(ConnectionState.Connect);
        RithmicWindowStatus.connecting();
        var login = RithmicHistoryPlant.connectIfNeeded();
        if (login.isCompletedExceptionally()) {
            status.accept(ConnectionState.Fail);
            RithmicWindowStatus.fail();
            latch.countDown();
            return false;
        }
        login.whenComplete((ok, err) -> {
            RITHMIC_AUTH_STATUS.set(err == null);
            status.accept(err == null ? ConnectionState.Live : ConnectionState.Fail);
            if (err == null) RithmicWindowStatus.live();
            else RithmicWindowStatus.fail();
            // the held pairs whose replay failed (a rejected login fails every queued one) are asked again
            if (err == null) pairs.forEach((pair, replayed) -> { if (!replayed && pairs.replace(pair, false, true)) replay(pair); });
            latch.countDown();
        });
        return true;
    }

    /**
     * Reconnects after the plant dropped or a login failed. A new login starts at most once a
     * scheduler period, however often the proxies pump this; a plant already logged in is taken up.
     */
    @Override
    public void runScheduler() {
        if (RITHMIC_AUTH_STATUS.get() && RithmicHistoryPlant.STATE.get() == RithmicHistoryPlant.State.DISCONNECTED) {
            RITHMIC_AUTH_STATUS.set(false);
            status.accept(ConnectionState.Offline);
            RithmicWindowStatus.offline();
        }
        if (started.get() && !RITHMIC_AUTH_STATUS.get() && RithmicHistoryPlant.LOGIN_FUTURE.get() == null
                && (RithmicHistoryPlant.STATE.get() == RithmicHistoryPlant.State.READY
                || System.currentTimeMillis() - RithmicHistoryPlant.LOGIN_STARTED_MS.get() >= ConnectionRegistry.SCHEDULER_MS)) connectIfIdle();
    }

    @Override
    public int getPairsToSubscribe(String pair) {
        return pairs.size();
    }

    @Override
    public void subscribeGenericChannel(String pair) {
        if (pairs.putIfAbsent(pair, Boolean.TRUE) != null) return;
        status.accept(ConnectionState.Subscribe);
        RithmicWindowStatus.subscribing();
        replay(pair);
    }

    /** Replays the pair's recent trades; a failed replay is marked for the next successful login. */
    private void replay(String pair) {
        WirePair wire = wirePair(pair);
        int now = (int) (System.currentTimeMillis() / 1000L);
        int from = now - Integer.parseInt(ConnectorConstants.setting("rithmic.replay_seconds", "3600"));
        RithmicHistoryPlant.requestTickReplay(wire.symbol, wire.exchange, from, now).whenComplete((ticks, err) -> {
            if (err != null) {
                AppLogger2.LOG.error("[Rithmic] tick replay of " + pair + " failed: " + err.getMessage());
                pairs.replace(pair, true, false);
                return;
            }
            publish(pair, ticks);
        });
    }

    @Override
    public void subscribeGenericChannel(String pair, String channel, Subscriber subscriber) {
        subscribeGenericChannel(pair);
    }

    @Override
    public void unSubscribeGenericChannel(String pair) {
        pairs.remove(pair);
        PairRegistry.release(exchange, pair);
    }

    @Override
    public void unSubscribeGenericChannel(String pair, String channel, Subscriber subscriber) {
        unSubscribeGenericChannel(pair);
    }

    @Override
    public void disconnect() {
        started.set(false);
        RithmicServices.disconnectAll();
        status.accept(ConnectionState.Offline);
        RithmicWindowStatus.offline();
    }

    /** Hands the ticks on as trades: sells carry a negative size, as on the other exchanges. */
    private void publish(String pair, List<RithmicTickEvent> ticks) {
        if (!pairs.containsKey(pair)) return;
        TradeSink sink = PairRegistry.getTradeSink(exchange, pair);
        ParallelPublisher<TradeEvt> publisher = PublisherRegistry.getTradePublisher(exchange, pair);
        for (RithmicTickEvent tick : ticks) {
            TradeEvt evt = new TradeEvt();
            evt.price = tick.price;
            evt.size = tick.isBuyAggressor ? tick.size : -tick.size;
            evt.isSell = !tick.isBuyAggressor;
            evt.ticker = tick.timeMillis;
            if (sink != null) sink.addTrade(evt);
            publisher.publish(evt);
        }
        AppLogger2.LOG.info("[Rithmic] replayed " + ticks.size() + " ticks of " + pair);
    }

    /** {@code SYMBOL:EXCHANGE}; a pair without an exchange keeps an empty one. */
    static WirePair wirePair(String pair) {
        int colon = pair.lastIndexOf(':');
        return colon < 0 ? new WirePair(pair, "") : new WirePair(pair.substring(0, colon), pair.substring(colon + 1));
    }
}
