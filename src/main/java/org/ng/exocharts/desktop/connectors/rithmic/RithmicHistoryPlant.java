package org.ng.exocharts.desktop.connectors.rithmic;

import app.messages.RequestHeartbeat;
import app.messages.RequestTickBarReplay;
import app.messages.ResponseTickBarReplay;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.WebSocket;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.a_dto.rithmic.RithmicUiAccount;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.cache2.ConnectorConstants;
import org.ng.exocharts.desktop.login.ExchangePanel;

/**
 * The history plant connection: one WebSocket, logged in on open, that replays the trade ticks of
 * a symbol one request at a time. Requests queue here; {@link RithmicHistoryPlant$HistoryPlantListener}
 * pages each one and completes it. The address is the setting {@code exo.rithmic.ws}; user,
 * password and system name are those of the stored Rithmic account used for data (the connection
 * manager's Rithmic page), or without one the settings {@code exo.rithmic.user},
 * {@code exo.rithmic.password} and {@code exo.rithmic.system}.
 */
public final class RithmicHistoryPlant {
    private RithmicHistoryPlant() {}

    static final int TEMPLATE_HEARTBEAT = 18;
    static final int TEMPLATE_TICK_BAR_REPLAY = 206;
    /** Seconds a page may take before the request fails. */
    static final long PAGE_TIMEOUT_SEC = 30;

    static final AtomicReference<WebSocket> ACTIVE_WS = new AtomicReference<>();
    static final AtomicReference<RithmicHistoryPlant$State> STATE =
            new AtomicReference<>(RithmicHistoryPlant$State.DISCONNECTED);
    static final AtomicLong LAST_ACTIVITY_MS = new AtomicLong();
    static final AtomicReference<ByteArrayOutputStream> WS_FRAME_BUF =
            new AtomicReference<>(new ByteArrayOutputStream());
    static final AtomicLong HEARTBEAT_INTERVAL_SEC = new AtomicLong(5);
    static final AtomicReference<CompletableFuture<Void>> LOGIN_FUTURE = new AtomicReference<>();
    /** When the last login was started (epoch ms). */
    static final AtomicLong LOGIN_STARTED_MS = new AtomicLong();
    static final AtomicReference<RithmicHistoryPlant$PendingRequest> IN_FLIGHT = new AtomicReference<>();
    static final AtomicLong REQUEST_KEY_SEQ = new AtomicLong();
    static final AtomicReference<ScheduledFuture<?>> HEARTBEAT_TASK = new AtomicReference<>();
    static final AtomicReference<ScheduledFuture<?>> IDLE_TASK = new AtomicReference<>();

    private static final Queue<RithmicHistoryPlant$PendingRequest> QUEUE = new ConcurrentLinkedQueue<>();
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "rithmic-history-timer");
        t.setDaemon(true);
        return t;
    });

    /**
     * Queues a replay of the trades of {@code symbol} on {@code exchange} between the two epoch
     * seconds, logging in first when the plant is not connected.
     */
    public static CompletableFuture<List<RithmicTickEvent>> requestTickReplay(
            String symbol, String exchange, int startSsboe, int endSsboe) {
        RithmicHistoryPlant$PendingRequest pending =
                new RithmicHistoryPlant$PendingRequest(symbol, exchange, startSsboe, endSsboe);
        QUEUE.add(pending);
        connectIfNeeded().whenComplete((ok, err) -> {
            if (err != null) failAllPending(err);
            else pumpQueue();
        });
        return pending.future;
    }

    /** Opens the socket unless it is open or opening; the future completes after login. */
    static synchronized CompletableFuture<Void> connectIfNeeded() {
        CompletableFuture<Void> login = LOGIN_FUTURE.get();
        if (login != null) return login;
        if (STATE.get() == RithmicHistoryPlant$State.READY) return CompletableFuture.completedFuture(null);
        if (!RithmicSingleConnectionGuard.tryAcquire(RithmicSingleConnectionGuard.Op.HISTORY_PROBE)) {
            return CompletableFuture.failedFuture(new IllegalStateException(
                    "Rithmic History Plant: another op holds the single-connection slot"));
        }
        CompletableFuture<Void> future = new CompletableFuture<>();
        LOGIN_FUTURE.set(future);
        LOGIN_STARTED_MS.set(System.currentTimeMillis());
        STATE.set(RithmicHistoryPlant$State.CONNECTING);
        WS_FRAME_BUF.set(new ByteArrayOutputStream());
        String url = ConnectorConstants.ws(Exchange.rithmic);
        if (url == null) {
            LOGIN_FUTURE.set(null);
            STATE.set(RithmicHistoryPlant$State.DISCONNECTED);
            RithmicSingleConnectionGuard.release(RithmicSingleConnectionGuard.Op.HISTORY_PROBE);
            return CompletableFuture.failedFuture(new IllegalStateException(
                    "Rithmic History Plant: no server address; set exo.rithmic.ws"));
        }
        RithmicUiAccount account = ExchangePanel.store().findDataAccount();
        RithmicHistoryPlant$HistoryPlantListener listener = new RithmicHistoryPlant$HistoryPlantListener(
                account != null ? account.apiKey : ConnectorConstants.setting("rithmic.user", ""),
                account != null ? account.apiSecret : ConnectorConstants.setting("rithmic.password", ""),
                account != null ? account.systemName : ConnectorConstants.setting("rithmic.system", ""),
                true);
        HttpClient.newHttpClient().newWebSocketBuilder()
                .buildAsync(URI.create(url), listener)
                .whenComplete((ws, err) -> {
                    if (err == null) return;
                    STATE.set(RithmicHistoryPlant$State.DISCONNECTED);
                    RithmicSingleConnectionGuard.release(RithmicSingleConnectionGuard.Op.HISTORY_PROBE);
                    CompletableFuture<?> f = LOGIN_FUTURE.getAndSet(null);
                    if (f != null) f.completeExceptionally(err);
                });
        return future;
    }

    /** Starts the next queued request when logged in and nothing is in flight. */
    static synchronized void pumpQueue() {
        if (STATE.get() != RithmicHistoryPlant$State.READY || IN_FLIGHT.get() != null) return;
        RithmicHistoryPlant$PendingRequest next = QUEUE.poll();
        if (next == null) return;
        IN_FLIGHT.set(next);
        sendRequestForPending(next, false);
    }

    /**
     * Sends one page request for {@code p}: the first from its window start, a later one
     * ({@code nextPage}) from its cursor. A page that takes longer than {@link #PAGE_TIMEOUT_SEC}
     * fails the request.
     */
    static void sendRequestForPending(RithmicHistoryPlant$PendingRequest p, boolean nextPage) {
        if (nextPage) {
            p.paginationPageCount++;
            p.ticksAtLastPageStart = p.accumulated.size();
        }
        String key = "history_replay#" + REQUEST_KEY_SEQ.incrementAndGet();
        p.currentRequestKey = key;
        RequestTickBarReplay req = RequestTickBarReplay.newBuilder()
                .setTemplateId(TEMPLATE_TICK_BAR_REPLAY)
                .addUserMsg(key)
                .setSymbol(p.symbol)
                .setExchange(p.exchange)
                .setBarType(RequestTickBarReplay.BarType.TICK_BAR)
                .setBarSubType(RequestTickBarReplay.BarSubType.REGULAR)
                .setBarTypeSpecifier("1")
                .setStartIndex(nextPage ? p.cursorSsboe : p.startSsboe)
                .setFinishIndex(p.finishSsboe)
                .setDirection(RequestTickBarReplay.Direction.FIRST)
                .setTimeOrder(RequestTickBarReplay.TimeOrder.FORWARDS)
                .build();
        cancelTask(p.pageTimeoutHandleRef);
        p.pageTimeoutHandleRef.set(TIMER.schedule(() -> {
            if (IN_FLIGHT.compareAndSet(p, null)) {
                p.future.completeExceptionally(new TimeoutException("Rithmic tick replay page "
                        + p.paginationPageCount + " of " + p.symbol + " took over " + PAGE_TIMEOUT_SEC + "s"));
                pumpQueue();
            }
        }, PAGE_TIMEOUT_SEC, TimeUnit.SECONDS));
        send(req.toByteArray());
    }

    /** One trade of a replay message: the bar's first timestamp, close price and volume. */
    static RithmicTickEvent decode(ResponseTickBarReplay resp) {
        if (resp.getDataBarSsboeCount() == 0) return null;
        int usecs = resp.getDataBarUsecsCount() > 0 ? resp.getDataBarUsecs(0) : 0;
        return new RithmicTickEvent(resp.getDataBarSsboe(0), usecs, resp.getClosePrice(), resp.getVolume(),
                resp.getAskVolume() > 0);
    }

    /** Sends a heartbeat every {@link #HEARTBEAT_INTERVAL_SEC} seconds while connected. */
    static void scheduleHeartbeat() {
        long every = HEARTBEAT_INTERVAL_SEC.get();
        cancelTask(HEARTBEAT_TASK);
        HEARTBEAT_TASK.set(TIMER.scheduleAtFixedRate(() -> send(RequestHeartbeat.newBuilder()
                .setTemplateId(TEMPLATE_HEARTBEAT).build().toByteArray()), every, every, TimeUnit.SECONDS));
    }

    /** Closes the socket when nothing has arrived for three heartbeat intervals. */
    static void scheduleIdleWatchdog() {
        long limitMs = HEARTBEAT_INTERVAL_SEC.get() * 3000L;
        cancelTask(IDLE_TASK);
        IDLE_TASK.set(TIMER.scheduleAtFixedRate(() -> {
            if (System.currentTimeMillis() - LAST_ACTIVITY_MS.get() <= limitMs) return;
            AppLogger2.LOG.warn("Rithmic History Plant: idle for over " + limitMs + " ms, closing");
            WebSocket ws = ACTIVE_WS.getAndSet(null);
            STATE.set(RithmicHistoryPlant$State.DISCONNECTED);
            failAllPending(new TimeoutException("Rithmic History Plant idle"));
            cancelTask(HEARTBEAT_TASK);
            cancelTask(IDLE_TASK);
            if (ws != null) ws.abort();
        }, limitMs, limitMs / 3, TimeUnit.MILLISECONDS));
    }

    static void cancelTask(AtomicReference<ScheduledFuture<?>> ref) {
        ScheduledFuture<?> task = ref.getAndSet(null);
        if (task != null) task.cancel(false);
    }

    /** Fails the request in flight and every queued one. */
    static void failAllPending(Throwable t) {
        RithmicHistoryPlant$PendingRequest p = IN_FLIGHT.getAndSet(null);
        if (p != null) {
            cancelTask(p.pageTimeoutHandleRef);
            p.future.completeExceptionally(t);
        }
        for (RithmicHistoryPlant$PendingRequest q; (q = QUEUE.poll()) != null; ) {
            q.future.completeExceptionally(t);
        }
    }

    /** Closes the plant's socket, if open. */
    public static void disconnect() {
        WebSocket ws = ACTIVE_WS.get();
        if (ws != null) ws.sendClose(WebSocket.NORMAL_CLOSURE, "logout");
    }

    private static synchronized void send(byte[] message) {
        WebSocket ws = ACTIVE_WS.get();
        if (ws != null) ws.sendBinary(ByteBuffer.wrap(message), true).join();
    }
}
