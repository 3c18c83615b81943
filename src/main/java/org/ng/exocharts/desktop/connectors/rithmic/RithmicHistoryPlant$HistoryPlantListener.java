package org.ng.exocharts.desktop.connectors.rithmic;

import messages.RequestLogin;
import app.messages.ResponseTickBarReplay;
import messages.ResponseLogin;

import java.io.ByteArrayOutputStream;
import java.net.http.WebSocket;
import java.nio.ByteBuffer;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;

import org.ng.exocharts.desktop.app.AppLogger2;

/**
 * WebSocket listener for the history plant. It logs in on open, reassembles binary messages and
 * dispatches them by template id. Any failure marks the plant DISCONNECTED and fails all pending
 * work.
 */
final class RithmicHistoryPlant$HistoryPlantListener implements WebSocket.Listener {

    private final String user;
    private final String password;
    private final String systemName;
    private final boolean releaseSlotOnClose;

    RithmicHistoryPlant$HistoryPlantListener(String user, String password, String systemName,
                                             boolean releaseSlotOnClose) {
        this.user = user;
        this.password = password;
        this.systemName = systemName;
        this.releaseSlotOnClose = releaseSlotOnClose;
    }

    @Override
    public void onOpen(WebSocket ws) {
        RithmicHistoryPlant.ACTIVE_WS.set(ws);
        RithmicHistoryPlant.STATE.set(RithmicHistoryPlant$State.LOGGING_IN);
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
        RithmicHistoryPlant.STATE.set(RithmicHistoryPlant$State.READY);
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
        RithmicHistoryPlant$PendingRequest pending = RithmicHistoryPlant.IN_FLIGHT.get();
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
        Consumer<RithmicHistoryPlant$PaginationProgress> cb = pending.progressCallback;
        if (cb != null) {
            // Callback errors are logged and do not stop pagination.
            try {
                cb.accept(new RithmicHistoryPlant$PaginationProgress(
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
    private void completePending(RithmicHistoryPlant$PendingRequest pending) {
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
        RithmicHistoryPlant.STATE.set(RithmicHistoryPlant$State.DISCONNECTED);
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
        RithmicHistoryPlant.STATE.set(RithmicHistoryPlant$State.DISCONNECTED);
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
