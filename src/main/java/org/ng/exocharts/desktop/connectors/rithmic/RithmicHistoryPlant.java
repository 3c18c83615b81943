package org.ng.exocharts.desktop.connectors.rithmic;

import app.messages.RequestHeartbeat;
import app.messages.RequestTickBarReplay;
import app.messages.ResponseTickBarReplay;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.WebSocket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import messages.RequestLogin;
import messages.ResponseLogin;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.a_dto.rithmic.RithmicUiAccount;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.cache2.ConnectorConstants;
import org.ng.exocharts.desktop.login.ExchangePanel;

/**
 * The history plant connection: one WebSocket, logged in on open, that replays the trade ticks of
 * a symbol one request at a time. Requests queue here; {@link HistoryPlantListener}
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
    static final AtomicReference<State> STATE =
            new AtomicReference<>(State.DISCONNECTED);
    static final AtomicLong LAST_ACTIVITY_MS = new AtomicLong();
    static final AtomicReference<ByteArrayOutputStream> WS_FRAME_BUF =
            new AtomicReference<>(new ByteArrayOutputStream());
    static final AtomicLong HEARTBEAT_INTERVAL_SEC = new AtomicLong(5);
    static final AtomicReference<CompletableFuture<Void>> LOGIN_FUTURE = new AtomicReference<>();
    /** When the last login was started (epoch ms). */
    static final AtomicLong LOGIN_STARTED_MS = new AtomicLong();
    static final AtomicReference<PendingRequest> IN_FLIGHT = new AtomicReference<>();
    static final AtomicLong REQUEST_KEY_SEQ = new AtomicLong();
    static final AtomicReference<ScheduledFuture<?>> HEARTBEAT_TASK = new AtomicReference<>();
    static final AtomicReference<ScheduledFuture<?>> IDLE_TASK = new AtomicReference<>();

    private static final Queue<PendingRequest> QUEUE = new ConcurrentLinkedQueue<>();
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
        PendingRequest pending =
                new PendingRequest(symbol, exchange, startSsboe, endSsboe);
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
        if (STATE.get() == State.READY) return CompletableFuture.completedFuture(null);
        if (!RithmicSingleConnectionGuard.tryAcquire(RithmicSingleConnectionGuard.Op.HISTORY_PROBE)) {
            return CompletableFuture.failedFuture(new IllegalStateException(
                    "Rithmic History Plant: another op holds the single-connection slot"));
        }
        CompletableFuture<Void> future = new CompletableFuture<>();
        LOGIN_FUTURE.set(future);
        LOGIN_STARTED_MS.set(System.currentTimeMillis());
        STATE.set(State.CONNECTING);
        WS_FRAME_BUF.set(new ByteArrayOutputStream());
        String url = ConnectorConstants.ws(Exchange.rithmic);
        if (url == null) {
            LOGIN_FUTURE.set(null);
            STATE.set(State.DISCONNECTED);
            RithmicSingleConnectionGuard.release(RithmicSingleConnectionGuard.Op.HISTORY_PROBE);
            return CompletableFuture.failedFuture(new IllegalStateException(
                    "Rithmic History Plant: no server address; set exo.rithmic.ws"));
        }
        RithmicUiAccount account = ExchangePanel.store().findDataAccount();
        HistoryPlantListener listener = new HistoryPlantListener(
                account != null ? account.apiKey : ConnectorConstants.setting("rithmic.user", ""),
                account != null ? account.apiSecret : ConnectorConstants.setting("rithmic.password", ""),
                account != null ? account.systemName : ConnectorConstants.setting("rithmic.system", ""),
                true);
        HttpClient.newHttpClient().newWebSocketBuilder()
                .buildAsync(URI.create(url), listener)
                .whenComplete((ws, err) -> {
                    if (err == null) return;
                    STATE.set(State.DISCONNECTED);
                    RithmicSingleConnectionGuard.release(RithmicSingleConnectionGuard.Op.HISTORY_PROBE);
                    CompletableFuture<?> f = LOGIN_FUTURE.getAndSet(null);
                    if (f != null) f.completeExceptionally(err);
                });
        return future;
    }

    /** Starts the next queued request when logged in and nothing is in flight. */
    static synchronized void pumpQueue() {
        if (STATE.get() != State.READY || IN_FLIGHT.get() != null) return;
        PendingRequest next = QUEUE.poll();
        if (next == null) return;
        IN_FLIGHT.set(next);
        sendRequestForPending(next, false);
    }

    /**
     * Sends one page request for {@code p}: the first from its window start, a later one
     * ({@code nextPage}) from its cursor. A page that takes longer than {@link #PAGE_TIMEOUT_SEC}
     * fails the request.
     */
    static void sendRequestForPending(PendingRequest p, boolean nextPage) {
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
            STATE.set(State.DISCONNECTED);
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
        PendingRequest p = IN_FLIGHT.getAndSet(null);
        if (p != null) {
            cancelTask(p.pageTimeoutHandleRef);
            p.future.completeExceptionally(t);
        }
        for (PendingRequest q; (q = QUEUE.poll()) != null; ) {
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

    /**
     * WebSocket listener for the history plant. It logs in on open, reassembles binary messages and
     * dispatches them by template id. Any failure marks the plant DISCONNECTED and fails all pending
     * work.
     */
    static final class HistoryPlantListener implements WebSocket.Listener {

        private final String user;
        private final String password;
        private final String systemName;
        private final boolean releaseSlotOnClose;

        HistoryPlantListener(String user, String password, String systemName,
                                                 boolean releaseSlotOnClose) {
            this.user = user;
            this.password = password;
            this.systemName = systemName;
            this.releaseSlotOnClose = releaseSlotOnClose;
        }

        @Override
        public void onOpen(WebSocket ws) {
            RithmicHistoryPlant.ACTIVE_WS.set(ws);
            RithmicHistoryPlant.STATE.set(State.LOGGING_IN);
            // The client delivers nothing until messages are requested, so this is what lets the login
            // response arrive.
            ws.request(1);
            try {
                RequestLogin req = RequestLogin.newBuilder()
                        .setTemplateId(10)
                        .setTemplateVersion("5.27")
                        .setUser(user)
                        .setPassword(password)
                        .setAppName(IsvManifest.appName(systemName))
                        .setAppVersion(IsvManifest.appVersion(systemName))
                        .setSystemName(systemName)
                        .setInfraType(RequestLogin.SysInfraType.HISTORY_PLANT)
                        .build();
                // The login request goes out as one complete message (last = true).
                ws.sendBinary(ByteBuffer.wrap(req.toByteArray()), true);
                RithmicHistoryPlant.LAST_ACTIVITY_MS.set(System.currentTimeMillis());
            } catch (Throwable t) {
                AppLogger2.LOG.error("[Rithmic 6005] History Plant login send failed: " + t.getMessage(), t);
                fatal(t);
            }
        }

        @Override
        public CompletionStage<?> onBinary(WebSocket ws, ByteBuffer data, boolean last) {
            // Each onBinary call uses up one request, so the next one is requested up front to keep
            // delivery going.
            ws.request(1);
            try {
                // Holds message parts until the part with last = true arrives; reset below so the next
                // message starts empty.
                ByteArrayOutputStream buf = RithmicHistoryPlant.WS_FRAME_BUF.get();
                // The bytes are copied now because returning null lets the client reuse the buffer
                // once this method returns.
                byte[] chunk = new byte[data.remaining()];
                data.get(chunk);
                buf.write(chunk);
                if (!last) return null;
                byte[] frame = buf.toByteArray();
                buf.reset();
                RithmicHistoryPlant.LAST_ACTIVITY_MS.set(System.currentTimeMillis());
                int templateId = RithmicSocketChannelKeys.extractTemplateId(frame);
                switch (templateId) {
                    case 11 -> handleLoginResponse(frame);
                    case 13, 19 -> {
                        // no action needed
                    }
                    case 207 -> handleTickBarReplayResponse(frame);
                    case 75 -> AppLogger2.LOG.error("[Rithmic 6006] History Plant received template 75 Reject");
                    default -> AppLogger2.LOG.warn("Rithmic History Plant: unexpected template_id=" + templateId
                            + " bytes=" + frame.length);
                }
            } catch (Throwable t) {
                AppLogger2.LOG.error("[Rithmic 6007] History Plant decode error: " + t.getMessage(), t);
                // A decode or handler error tears down the whole connection, not just the current
                // request.
                fatal(t);
            }
            return null;
        }

        @Override
        public CompletionStage<?> onClose(WebSocket ws, int statusCode, String reason) {
            AppLogger2.LOG.info("Rithmic History Plant: WS closed statusCode=" + statusCode
                    + " reason=" + (reason == null ? "" : reason));
            // A plain close only tears down the connection; unlike fatal, it leaves pending requests
            // and the login future as they are.
            postClose();
            return null;
        }

        @Override
        public void onError(WebSocket ws, Throwable error) {
            AppLogger2.LOG.error("[Rithmic 6008] History Plant WS error: " + error.getMessage(), error);
            fatal(error);
        }

        private void handleLoginResponse(byte[] frame) throws Exception {
            ResponseLogin resp = ResponseLogin.parseFrom(frame);
            // Login succeeds only with exactly one result code equal to "0".
            boolean ok = resp.getRpCodeCount() == 1 && "0".equals(resp.getRpCode(0));
            if (!ok) {
                AppLogger2.LOG.error("[Rithmic 6009] History Plant LOGIN REJECTED: rp_code=" + resp.getRpCodeList()
                        + (resp.getUserMsgCount() > 0 ? " user_msg=" + resp.getUserMsgList() : ""));
                fatal(new RuntimeException(
                        "History Plant login rejected \u2014 account may not have History Plant access. "
                                + "rp_code=" + resp.getRpCodeList()));
                return;
            }
            // Heartbeat interval has a floor of 5 s: a server value of 0 or 3 becomes 5, while 30
            // stays 30.
            RithmicHistoryPlant.HEARTBEAT_INTERVAL_SEC.set(Math.max(5L, (long) resp.getHeartbeatInterval()));
            RithmicHistoryPlant.STATE.set(State.READY);
            AppLogger2.LOG.info("Rithmic History Plant: LOGIN OK heartbeat=" + resp.getHeartbeatInterval() + "s");
            // Complete the login future
            CompletableFuture<?> f = RithmicHistoryPlant.LOGIN_FUTURE.getAndSet(null);
            if (f != null) {
                f.complete(null);
            }
            // Kick off heartbeat + idle watchdog
            RithmicHistoryPlant.scheduleHeartbeat();
            RithmicHistoryPlant.scheduleIdleWatchdog();
            // Process any enqueued history requests
            RithmicHistoryPlant.pumpQueue();
        }

        /**
         * Handles one replay response for the in-flight request. Pages are re-requested after a cursor
         * until one of these happens: a page is not full, the window end is reached, 200 pages are
         * reached, or a non-OK rp_code arrives.
         */
        private void handleTickBarReplayResponse(byte[] frame) throws Exception {
            ResponseTickBarReplay resp = ResponseTickBarReplay.parseFrom(frame);
            PendingRequest pending = RithmicHistoryPlant.IN_FLIGHT.get();
            if (pending == null) return; // orphan response — ignore

            // Match request_key — discard stale responses from prior pages or
            // from requests that have already completed.
            String reqKey = resp.getUserMsgCount() > 0 ? resp.getUserMsg(0) : "";
            if (!pending.currentRequestKey.equals(reqKey)) {
                return;
            }

            boolean hasResult = resp.getRqHandlerRpCodeCount() > 0;
            // rp_code present → terminator of the current page
            boolean isTerminator = resp.getRpCodeCount() > 0;
            if (hasResult || (!isTerminator && resp.getDataBarSsboeCount() > 0)) {
                RithmicTickEvent tick = RithmicHistoryPlant.decode(resp);
                if (tick != null) {
                    // Exclude any trade at or before the cursor; no-op on page 1
                    // (cursor is -1/-1).
                    if (tick.compareIdentity(pending.cursorSsboe, pending.cursorUsecs) <= 0) return;
                    pending.accumulated.add(tick);
                }
            }
            // Data messages stop here; page bookkeeping runs only on the terminator.
            if (!isTerminator) return;

            // Cancel per-page timeout
            RithmicHistoryPlant.cancelTask(pending.pageTimeoutHandleRef);
            String rpCode = resp.getRpCodeCount() > 0 ? resp.getRpCode(0) : "";
            boolean rpOk = "0".equals(rpCode);
            if (!rpOk) {
                AppLogger2.LOG.warn("[Rithmic 6010] tick replay terminator with non-OK rp_code: " + resp.getRpCodeList()
                        + (resp.getUserMsgCount() > 0 ? " user_msg=" + resp.getUserMsgList() : "")
                        + " \u2014 completing with " + pending.accumulated.size() + " partial ticks");
                completePending(pending);
                return;
            }
            // Determine if this page likely has more pages.  There is no
            // continuation signal on this template, so a full page is the only
            // hint that more data follows.
            int pageTicks = pending.accumulated.size() - pending.ticksAtLastPageStart;
            boolean pageFull = pageTicks >= 9000;
            boolean maxPagesReached = pending.paginationPageCount >= 200;
            if (pending.accumulated.isEmpty()) {
                completePending(pending);
                return;
            }
            RithmicTickEvent last = pending.accumulated.get(pending.accumulated.size() - 1);
            // Paging continues only if the last tick is at least 1 s before the finish. With
            // finishSsboe = 1000 the limit is 999000 ms, so a tick at 998999 ms continues.
            boolean beforeEnd = last.timeMillis < pending.finishSsboe * 1000L - 1000L;
            if (!pageFull || !beforeEnd || maxPagesReached) {
                if (pageFull && maxPagesReached) {
                    AppLogger2.LOG.warn("Rithmic History Plant: hit MAX_PAGES=200 for " + pending.symbol + ":"
                            + pending.exchange + " \u2014 completing with partial " + pending.accumulated.size()
                            + " ticks");
                }
                completePending(pending);
                return;
            }
            // More data likely — advance cursor and re-issue the request.
            // Walk back over the trades sharing the EXACT {ssboe, usecs} identity
            // of the last recorded trade of this page.
            int lastSsboe = last.ssboe;
            int lastUsecs = last.usecs;
            int adjustedLastIdx = pending.accumulated.size() - 1;
            STERILE_WALK:
            while (adjustedLastIdx > pending.ticksAtLastPageStart) {
                RithmicTickEvent candidate = pending.accumulated.get(adjustedLastIdx - 1);
                if (candidate.ssboe == lastSsboe && candidate.usecs == lastUsecs) {
                    adjustedLastIdx--;
                } else {
                    break STERILE_WALK;
                }
            }
            int pageStartIdx = pending.ticksAtLastPageStart;
            // Every tick of this page shares one identity, so moving the cursor past them cannot make
            // progress.
            if (adjustedLastIdx <= pageStartIdx) {
                // EXTREME MICROBURST: every trade in this page is at the same
                // microsecond.  Accept the partial cell and complete with the
                // trades we have.
                AppLogger2.LOG.warn("Rithmic History Plant: extreme microburst \u2014 page "
                        + pending.paginationPageCount + " is entirely at " + lastSsboe + "." + lastUsecs
                        + " (" + pageTicks + " trades at one microsecond). Accepting partial cell and completing.");
                pending.cursorSsboe = lastSsboe;
                pending.cursorUsecs = lastUsecs;
                completePending(pending);
                return;
            } else {
                // Standard microburst: strip the trades of the clamped group at
                // the end of the page.
                int droppedInWindow = pending.accumulated.size() - adjustedLastIdx;
                int keepCount = adjustedLastIdx;
                // The trailing same-identity group is dropped so the next page, which starts after the
                // cursor, fetches that group whole instead of splitting it across pages.
                while (pending.accumulated.size() > keepCount) {
                    pending.accumulated.remove(pending.accumulated.size() - 1);
                }
                // The cursor moves to the last trade before the clamped group.
                RithmicTickEvent newLast = pending.accumulated.get(pending.accumulated.size() - 1);
                pending.cursorSsboe = newLast.ssboe;
                pending.cursorUsecs = newLast.usecs;
            }
            // Report progress (the extreme path completed above).
            Consumer<PaginationProgress> cb = pending.progressCallback;
            if (cb != null) {
                // Callback errors are logged and do not stop pagination.
                try {
                    cb.accept(new PaginationProgress(
                            pending.paginationPageCount,
                            pending.accumulated.size(),
                            pending.cursorSsboe,
                            pending.startSsboe,
                            pending.finishSsboe));
                } catch (Throwable cbErr) {
                    AppLogger2.LOG.error("Rithmic History Plant: progress callback threw: " + cbErr.getMessage(), cbErr);
                }
            }
            RithmicHistoryPlant.sendRequestForPending(pending, true);
        }

        /**
         * Completes the pending request with its accumulated tick list.  Cancels
         * the per-page timeout, clears the in-flight slot, and pumps the queue
         * for the next waiter.
         */
        private void completePending(PendingRequest pending) {
            RithmicHistoryPlant.cancelTask(pending.pageTimeoutHandleRef);
            // Retire the active request_key so any trailing responses on this
            // completed cell are recognised as stale and dropped (matches the
            // request_key check at the top of handleTickBarReplayResponse).
            pending.currentRequestKey = "history_replay#completed#"
                    + RithmicHistoryPlant.REQUEST_KEY_SEQ.incrementAndGet();
            // The slot is cleared before pumping so the queue can start the next request.
            RithmicHistoryPlant.IN_FLIGHT.set(null);
            // The future may already be done; it is completed only once, with the accumulated list
            // itself.
            if (!pending.future.isDone()) {
                pending.future.complete(pending.accumulated);
            }
            RithmicHistoryPlant.pumpQueue();
        }

        /**
         * Order: mark disconnected, fail the login future, fail pending requests, then release
         * resources.
         */
        private void fatal(Throwable t) {
            RithmicHistoryPlant.STATE.set(State.DISCONNECTED);
            CompletableFuture<?> f = RithmicHistoryPlant.LOGIN_FUTURE.getAndSet(null);
            if (f != null && !f.isDone()) {
                f.completeExceptionally(t);
            }
            RithmicHistoryPlant.failAllPending(t);
            WebSocket ws = RithmicHistoryPlant.ACTIVE_WS.get();
            if (ws != null) {
                ws.abort();
            }
            postClose();
        }

        /**
         * Reached from both onClose and fatal.
         */
        private void postClose() {
            RithmicHistoryPlant.ACTIVE_WS.set(null);
            RithmicHistoryPlant.cancelTask(RithmicHistoryPlant.HEARTBEAT_TASK);
            RithmicHistoryPlant.cancelTask(RithmicHistoryPlant.IDLE_TASK);
            RithmicHistoryPlant.STATE.set(State.DISCONNECTED);
            // Release the single-connection guard slot if we owned it
            if (releaseSlotOnClose) {
                try {
                    // Guard release errors are swallowed so closing always finishes.
                    RithmicSingleConnectionGuard.release(RithmicSingleConnectionGuard.Op.HISTORY_PROBE);
                } catch (Throwable gErr) {
                    // best effort; failures are ignored
                }
            }
        }
    }

    /**
     * Snapshot passed to the progress callback after each page that leads to another request.
     */
    public static final class PaginationProgress {
        public final int pageNumber;
        public final int ticksAccumulated;
        /** Current cursor position. */
        public final int cursorSsboe;
        /** Original window bounds. */
        public final int windowStartSsboe;
        /**
         * Same units as cursorSsboe.
         */
        public final int windowFinishSsboe;

        public PaginationProgress(int pageNumber, int ticksAccumulated,
                                                      int cursorSsboe, int windowStartSsboe, int windowFinishSsboe) {
            this.pageNumber = pageNumber;
            this.ticksAccumulated = ticksAccumulated;
            this.cursorSsboe = cursorSsboe;
            this.windowStartSsboe = windowStartSsboe;
            this.windowFinishSsboe = windowFinishSsboe;
        }
    }

    /**
     * State of one history request. The listener mutates it while paging and completes the future with
     * the accumulated list.
     */
    static final class PendingRequest {
        final String symbol;
        final String exchange;
        final int startSsboe;
        final int finishSsboe;
        final List<RithmicTickEvent> accumulated = new ArrayList<>();
        final CompletableFuture<List<RithmicTickEvent>> future = new CompletableFuture<>();
        /** Per-page round-trip timeout. */
        final AtomicReference<ScheduledFuture<?>> pageTimeoutHandleRef =
                new AtomicReference<>(null);
        /** Pagination counters / cursor. */
        int paginationPageCount = 0;
        /**
         * Index in accumulated where the current page began; it bounds the walk-back over tied ticks.
         */
        int ticksAtLastPageStart = 0;
        /**
         * -1/-1 means no cursor yet, so page 1 keeps every tick.
         */
        int cursorSsboe = -1;
        int cursorUsecs = -1;
        /**
         * Request key of the page currently in flight; responses carrying another
         * key are discarded as stale.
         */
        volatile String currentRequestKey = "history_replay#init";
        /** Optional progress callback; may be null. */
        volatile Consumer<PaginationProgress> progressCallback = null;

        PendingRequest(String symbol, String exchange, int startSsboe, int finishSsboe) {
            this.symbol = symbol;
            this.exchange = exchange;
            this.startSsboe = startSsboe;
            this.finishSsboe = finishSsboe;
        }
    }

    /**
     * Listener sets LOGGING_IN on open, READY after login, and DISCONNECTED on close or failure.
     */
    enum State { DISCONNECTED, CONNECTING, LOGGING_IN, READY, CLOSING }
}
