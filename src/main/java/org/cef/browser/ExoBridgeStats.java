/*
 * Collects counters for text messages per channel, binary frames, FGR round trips and drain-queue
 * depth, and prints rate summaries to standard output every three seconds while enabled. Callers
 * in the package invoke the static on* hooks, which bump atomic counters and do nothing while
 * disabled, except that completing an FGR still clears its pending entry. The counters only grow.
 * The reporter thread subtracts the baseline stored in the p* fields at the previous report, or by
 * snap at enable, to get each interval's delta, then moves the baseline forward.
 */
package org.cef.browser;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * ExoBridge performance statistics, reported every 3 seconds.
 * Each report prints the activity since the previous one; only the max gauges are reset.
 */
public final class ExoBridgeStats {

    // ── per-channel text counters ─────────────────────────────────────────────
    static final ConcurrentHashMap<String, AtomicLong> sendTxtByChannel = new ConcurrentHashMap<>();
    /**
     * Byte totals per channel, kept in step with sendTxtByChannel by onSendText. Bytes are added
     * after the count, so the reporter treats an absent entry as zero.
     */
    static final ConcurrentHashMap<String, AtomicLong> sendTxtBytesByChannel = new ConcurrentHashMap<>();
    static final ConcurrentHashMap<String, AtomicLong> rcvdTxtByChannel = new ConcurrentHashMap<>();

    // ── binary frame counters ─────────────────────────────────────────────────
    static final AtomicLong sentBinary = new AtomicLong();
    static final AtomicLong sentBinaryBytes = new AtomicLong();
    static final AtomicLong rcvdBinary = new AtomicLong();
    static final AtomicLong rcvdBinaryBytes = new AtomicLong();

    // ── FGR counters ──────────────────────────────────────────────────────────
    static final AtomicLong sentFgr = new AtomicLong();
    static final AtomicLong rcvdFgrResp = new AtomicLong();
    /**
     * Live number of FGR sends awaiting completion. It is reported as a level, not a delta, and
     * being non-zero is enough to make the FGR line print.
     */
    static final AtomicLong fgrPending = new AtomicLong();
    static final AtomicLong fgrError = new AtomicLong();
    static final AtomicLong fgrWaitNsTotal = new AtomicLong();
    static final AtomicLong fgrWaitCount = new AtomicLong();
    /**
     * Peak wait in whole milliseconds since the last report; report reads and zeroes it.
     */
    static final AtomicLong fgrMaxWaitMs = new AtomicLong();
    /**
     * Send time in System.nanoTime units keyed by sendId, held from onSendFgr until onFgrComplete
     * removes it.
     */
    private static final ConcurrentHashMap<Integer, Long> fgrStart = new ConcurrentHashMap<>();

    // ── drain queue counters ──────────────────────────────────────────────────
    static final AtomicLong queueDepthSum = new AtomicLong();
    static final AtomicLong queueDepthCount = new AtomicLong();
    /**
     * Largest depth passed to onEnqueue since the last report; report zeroes it.
     */
    static final AtomicLong queueDepthMax = new AtomicLong();
    /**
     * Used only for the congestion threshold and the percentage shown in the queue line.
     */
    static final int QUEUE_CAPACITY = 65536;

    // ── lifecycle ─────────────────────────────────────────────────────────────
    private static volatile boolean enabled = false;
    private static volatile ScheduledFuture<?> task;
    private static final int INTERVAL_SEC = 3;

    // Single named daemon thread running the periodic report.
    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "ExoBridge-stats-reporter");
        t.setDaemon(true);
        return t;
    });

    static final AtomicLong rcvdFgrReq = new AtomicLong();

    private ExoBridgeStats() {
    }

    /**
     * Idempotent. snap runs first so the first report, INTERVAL_SEC later, counts only activity
     * since this call rather than activity left over from before an earlier disable.
     */
    public static synchronized void enable() {
        if (enabled)
            return;
        enabled = true;
        snap();
        task = SCHEDULER.scheduleAtFixedRate(
                ExoBridgeStats::report, INTERVAL_SEC, INTERVAL_SEC, TimeUnit.SECONDS);
        System.out.println("[ExoBridge-STATS] monitoring enabled (3s interval, per-channel)");
    }

    /**
     * cancel(false) lets a report already running finish. Counters and baselines are kept as they
     * are.
     */
    public static synchronized void disable() {
        if (!enabled)
            return;
        enabled = false;
        if (task != null) {
            task.cancel(false);
            task = null;
        }
        System.out.println("[ExoBridge-STATS] monitoring disabled");
    }

    public static boolean isEnabled() {
        return enabled;
    }

    // ── instrumentation hooks ─────────────────────────────────────────────────

    static void onSendText(String channel, int bytes) {
        if (!enabled)
            return;
        // computeIfAbsent creates the channel counter atomically, so concurrent first sends on a
        // new channel share one AtomicLong.
        sendTxtByChannel.computeIfAbsent(channel, k -> new AtomicLong()).incrementAndGet();
        sendTxtBytesByChannel.computeIfAbsent(channel, k -> new AtomicLong()).addAndGet(bytes);
    }

    static void onSendBinary(int bytes) {
        if (!enabled)
            return;
        sentBinary.incrementAndGet();
        sentBinaryBytes.addAndGet(bytes);
    }

    static void onSendFgr(int sendId) {
        if (!enabled)
            return;
        sentFgr.incrementAndGet();
        fgrPending.incrementAndGet();
        // A repeated sendId overwrites the earlier start time.
        fgrStart.put(sendId, System.nanoTime());
    }

    static void onFgrComplete(int sendId, boolean error) {
        // Removal and the pending decrement happen even while disabled, so FGRs sent before
        // disable do not stay pending. An unknown sendId leaves pending untouched and adds no wait
        // sample.
        Long start = fgrStart.remove(sendId);
        if (start != null)
            fgrPending.decrementAndGet();
        if (!enabled)
            return;
        if (start != null) {
            long elapsedNs = System.nanoTime() - start;
            fgrWaitNsTotal.addAndGet(elapsedNs);
            fgrWaitCount.incrementAndGet();
            // Truncates, so 2,999,999 ns counts as 2 ms.
            long ms = elapsedNs / 1_000_000L;
            long prev;
            // The CAS loop raises the max only while this sample is larger. If another thread
            // stores a bigger value first, the ms > prev test ends the loop. Example: with a max
            // of 5 and a sample of 8, it stores 8.
            do {
                prev = fgrMaxWaitMs.get();
            } while (ms > prev && !fgrMaxWaitMs.compareAndSet(prev, ms));
        }
        // An error is counted in fgrError instead of rcvdFgrResp, never in both.
        if (error) {
            fgrError.incrementAndGet();
            return;
        }
        rcvdFgrResp.incrementAndGet();
    }

    static void onRcvdText(String channel) {
        if (!enabled)
            return;
        rcvdTxtByChannel.computeIfAbsent(channel, k -> new AtomicLong()).incrementAndGet();
    }

    static void onRcvdBinary(int bytes) {
        if (!enabled)
            return;
        rcvdBinary.incrementAndGet();
        rcvdBinaryBytes.addAndGet(bytes);
    }

    static void onEnqueue(int depth) {
        if (!enabled)
            return;
        // The sum and count give the mean depth per report; the max uses the same CAS pattern as
        // onFgrComplete.
        queueDepthSum.addAndGet(depth);
        queueDepthCount.incrementAndGet();
        long prev;
        do {
            prev = queueDepthMax.get();
        } while (depth > prev && !queueDepthMax.compareAndSet(prev, depth));
    }

    static void onRcvdFgrReq() {
        if (enabled)
            rcvdFgrReq.incrementAndGet();
    }

    // ── reporter ──────────────────────────────────────────────────────────────

    private static final ConcurrentHashMap<String, Long> pSendTxt = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<String, Long> pSendTxtBytes = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<String, Long> pRcvdTxt = new ConcurrentHashMap<>();
    private static long pSentBin, pSentBinBytes, pRcvdBin, pRcvdBinBytes;
    private static long pRcvdFgrReq, pSentFgr, pRcvdFgrResp;
    private static long pFgrErr, pWaitNs, pWaitCnt;
    private static long pQueueDepthSum, pQueueDepthCount;

    /**
     * Copies every growing counter into its baseline. The max gauges are not captured, because
     * report zeroes them instead.
     */
    private static void snap() {
        sendTxtByChannel.forEach((ch, v) -> pSendTxt.put(ch, v.get()));
        sendTxtBytesByChannel.forEach((ch, v) -> pSendTxtBytes.put(ch, v.get()));
        rcvdTxtByChannel.forEach((ch, v) -> pRcvdTxt.put(ch, v.get()));
        pQueueDepthSum = queueDepthSum.get();
        pQueueDepthCount = queueDepthCount.get();
        pSentBin = sentBinary.get();
        pSentBinBytes = sentBinaryBytes.get();
        pRcvdBin = rcvdBinary.get();
        pRcvdBinBytes = rcvdBinaryBytes.get();
        pRcvdFgrReq = rcvdFgrReq.get();
        pSentFgr = sentFgr.get();
        pRcvdFgrResp = rcvdFgrResp.get();
        pFgrErr = fgrError.get();
        pWaitNs = fgrWaitNsTotal.get();
        pWaitCnt = fgrWaitCount.get();
    }

    /**
     * Each section reads a counter, prints its difference from the baseline, then stores the value
     * read as the new baseline, so events arriving after the read fall into the next interval.
     * Exceptions are caught and logged because one escaping a scheduleAtFixedRate task cancels all
     * later runs.
     */
    private static void report() {
        try {
            StringBuilder sb = new StringBuilder();
            boolean anyActivity = false;
            for (Map.Entry<String, AtomicLong> e : sendTxtByChannel.entrySet()) {
                long cur = e.getValue().get();
                long delta = cur - pSendTxt.getOrDefault(e.getKey(), 0L);
                // getOrDefault covers a channel whose count exists but whose byte counter has not
                // been created yet.
                long curBytes = sendTxtBytesByChannel.getOrDefault(e.getKey(), new AtomicLong()).get();
                long deltaBytes = curBytes - pSendTxtBytes.getOrDefault(e.getKey(), 0L);
                // Example: a delta of 30 messages and 3,145,728 bytes prints 10.0 msg/s and 1.00
                // MB/s. The average is 104,857 B, shown as 102.4 KB.
                long avg = delta <= 0 ? 0 : deltaBytes / delta;
                sb.append(String.format("  %-30s: %.1f msg/s  %.2f MB/s  avg %s%n",
                        e.getKey(),
                        delta / (double) INTERVAL_SEC,
                        (deltaBytes / (double) INTERVAL_SEC) / (1024 * 1024),
                        fmtSize(avg)));
                // Set for every channel present in the map, including those with a zero delta, so
                // once any text has been sent every report prints.
                anyActivity = true;
                pSendTxt.put(e.getKey(), cur);
                pSendTxtBytes.put(e.getKey(), curBytes);
            }
            StringBuilder rcvdTxt = new StringBuilder();
            boolean rcvdTxtActivity = false;
            for (Map.Entry<String, AtomicLong> e : rcvdTxtByChannel.entrySet()) {
                long cur = e.getValue().get();
                long delta = cur - pRcvdTxt.getOrDefault(e.getKey(), 0L);
                rcvdTxt.append(String.format("  %-30s: %d msgs  %.1f msg/s%n",
                        e.getKey(), delta, delta / (double) INTERVAL_SEC));
                rcvdTxtActivity = true;
                pRcvdTxt.put(e.getKey(), cur);
            }
            long curSB = sentBinary.get();
            long dSB = curSB - pSentBin;
            pSentBin = curSB;
            long curSBB = sentBinaryBytes.get();
            long dSBB = curSBB - pSentBinBytes;
            pSentBinBytes = curSBB;
            long curRB = rcvdBinary.get();
            long dRB = curRB - pRcvdBin;
            pRcvdBin = curRB;
            long curRBB = rcvdBinaryBytes.get();
            long dRBB = curRBB - pRcvdBinBytes;
            pRcvdBinBytes = curRBB;
            long curRFR = rcvdFgrReq.get();
            long dRFR = curRFR - pRcvdFgrReq;
            pRcvdFgrReq = curRFR;
            long curSF = sentFgr.get();
            long curRF = rcvdFgrResp.get();
            long curFE = fgrError.get();
            long curWN = fgrWaitNsTotal.get();
            long curWC = fgrWaitCount.get();
            long pend = fgrPending.get();
            // Read and reset in one step so each peak is reported exactly once.
            long maxMs = fgrMaxWaitMs.getAndSet(0);
            long dSF = curSF - pSentFgr;
            long dRF = curRF - pRcvdFgrResp;
            long dFE = curFE - pFgrErr;
            long dWN = curWN - pWaitNs;
            long dWC = curWC - pWaitCnt;
            // Example: 9,000,000 ns over 3 waits gives 3 ms.
            long avgMs = dWC <= 0 ? 0 : (dWN / dWC) / 1_000_000L;
            pSentFgr = curSF;
            pRcvdFgrResp = curRF;
            pFgrErr = curFE;
            pWaitNs = curWN;
            pWaitCnt = curWC;
            // The OR is zero only when all four are zero. Because pend is included, outstanding
            // FGRs print the FGR line every report.
            boolean fgrActivity = (dSF | dRF | pend | dFE) != 0;
            long curQS = queueDepthSum.get();
            long dQS = curQS - pQueueDepthSum;
            pQueueDepthSum = curQS;
            long curQC = queueDepthCount.get();
            long dQC = curQC - pQueueDepthCount;
            pQueueDepthCount = curQC;
            // The threshold is 16,384. A peak of 20,000 prints about 31% and the congestion flag.
            long curQM = queueDepthMax.getAndSet(0);
            long avgQ = dQC <= 0 ? 0 : dQS / dQC;
            // congestion once the peak depth exceeds a quarter of the queue capacity
            boolean congestion = curQM > QUEUE_CAPACITY / 4;
            // Nothing is printed when every delta and pending are zero; the baselines have already
            // advanced.
            if (!anyActivity && !rcvdTxtActivity && dSB == 0 && dRB == 0 && !fgrActivity && dRFR == 0)
                return;
            System.out.println("[ExoBridge-STATS 3s] ---------------------------------");
            // Sums the sizes of all sets held as values in CefBrowserWr.FRAMEBROWSERS_ALL. It is
            // read at print time, not as a delta.
            System.out.println("[ExoBridge-STATS 3s]  SENDFRAMEBROWSERS_ALL: "
                    + CefBrowserWr.FRAMEBROWSERS_ALL.values().stream()
                            .mapToInt(Set::size).sum()
                    + "x");
            if (anyActivity || dSB > 0) {
                System.out.println("[ExoBridge-STATS 3s]  SEND Java->JS:");
                if (anyActivity)
                    System.out.print(sb);
                // Once any binary frame has ever been sent, this line prints even for an interval
                // with none.
                if (sentBinary.get() > 0 || dSB > 0)
                    System.out.printf("  %-30s: %d msgs  %.1f msg/s  %.2f MB/s  avg %s%n",
                            "exoBinary", dSB,
                            dSB / (double) INTERVAL_SEC,
                            (dSBB / (double) INTERVAL_SEC) / (1024 * 1024),
                            fmtSize(dSB <= 0 ? 0 : dSBB / dSB));
            }
            if (rcvdTxtActivity || dRB > 0 || dRFR > 0) {
                System.out.println("[ExoBridge-STATS 3s]  RECV JS->Java:");
                if (rcvdTxtActivity)
                    System.out.print(rcvdTxt);
                // The division in the average only runs when dRB > 0.
                if (dRB > 0)
                    System.out.printf("  %-30s: %d msgs  %.1f msg/s  %.2f MB/s  avg %s%n",
                            "exoBinary", dRB,
                            dRB / (double) INTERVAL_SEC,
                            (dRBB / (double) INTERVAL_SEC) / (1024 * 1024),
                            fmtSize(dRBB / dRB));
                if (dRFR > 0)
                    System.out.printf("  %-30s: %d  (JS->Java FGR)%n", "fgr-request", dRFR);
            }
            if (fgrActivity)
                System.out.printf("[ExoBridge-STATS 3s]  FGR Java->JS: sent=%d resp=%d pending=%d "
                        + "avg=%dms max=%dms err=%d%n", dSF, dRF, pend, avgMs, maxMs, dFE);
            // The queue line appears only with send activity, even though onEnqueue depths are
            // gathered regardless.
            if (anyActivity || dSB > 0)
                System.out.printf("[ExoBridge-STATS 3s]  QUEUE drain: avg=%d  max=%d / %d (%.0f%%)%s%n",
                        avgQ, curQM, QUEUE_CAPACITY,
                        100.0 * curQM / QUEUE_CAPACITY,
                        congestion ? "  !!! CONGESTION" : "");
        } catch (Exception e) {
            System.err.println("[ExoBridge-STATS] reporter error: " + e);
        }
    }

    /**
     * Picks the largest unit the value reaches: 512 gives "512 B", 1536 gives "1.5 KB", and
     * 2,097,152 gives "2.00 MB".
     */
    private static String fmtSize(long b) {
        if (b >= 1024 * 1024)
            return String.format("%.2f MB", b / (1024.0 * 1024.0));
        if (b >= 1024)
            return String.format("%.1f KB", b / 1024.0);
        return b + " B";
    }
}
