package org.ng.exocharts.desktop.benchmark2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.atomic.AtomicBoolean;

import org.cef.browser.CefBrowser;

/**
 * Background benchmark feed into the chart via the binary pipeline.
 *
 * <p>Each generated point is a 48-double record (exactly 384 bytes, little-endian).
 * Records are offered to a {@link BinaryAggregator}, which forwards the newest record per key on its flush timer;
 * records the aggregator rejects are sent to the browser directly.
 *
 * <p>A single daemon producer thread runs the feed; a cumulative {@code tick} counter seeds the time axis and the
 * schedule targets {@code 1/rate} s per record.
 */
public final class BenchRunner {


    /**
     * 48 slots of 8 bytes give 384-byte records, so a record reaches offset 48, where the
     * aggregator reads its tag (bytes 48 to 55).
     */
    private static final int SLOT_COUNT = 48;

    /**
     * Tasks queue on one thread, so a run submitted while an earlier run is still in its finally
     * block starts only after that block ends.
     */
    private static final java.util.concurrent.ExecutorService producer =
            java.util.concurrent.Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "ExoBenchAggregatorProducer");
                t.setDaemon(true);
                return t;
            });
    private static final AtomicBoolean running = new AtomicBoolean(false);
    private static final java.util.concurrent.atomic.AtomicLong sentCount = new java.util.concurrent.atomic.AtomicLong(0);
    private static final java.util.concurrent.atomic.AtomicLong acceptedCount = new java.util.concurrent.atomic.AtomicLong(0);
    private static final java.util.concurrent.atomic.AtomicLong rejectedCount = new java.util.concurrent.atomic.AtomicLong(0);
    private static volatile BinaryAggregator aggregator = null;

    private BenchRunner() {}

    /** Starts the producer; returns a status line or an error text. */
    public static synchronized String start(CefBrowser browser, int pathByte, int rate, int durationSec) {
        if (browser == null) return "ERR: browser null";
        if (running.get()) return "ERR: already running";

        // Set before submitting the task, so a second start returns "already running" even before
        // the producer thread begins.
        running.set(true);
        sentCount.set(0); acceptedCount.set(0); rejectedCount.set(0);

        // The sink runs on the flush scheduler's threads; catching Throwable here keeps one failed
        // send from reaching the timer.
        aggregator = new BinaryAggregator(payload -> {
            try { browser.exoSendBinary("exoBinary", payload, 0, payload.length); }
            catch (Throwable t) { System.err.println("[BenchProducer] aggregator sendFn failed: " + t); }
        });
        final BinaryAggregator ag = aggregator;

        // Single dedicated producer; a cumulative tick counter seeds the time axis and the schedule targets
        // 1/rate s per record.
        final long endAt = System.nanoTime() + durationSec * 1_000_000_000L;
        // For example, rate 1000 gives 1_000_000 ns; a rate of zero or less gives 0, which turns
        // pacing off entirely.
        final long intervalNs = rate > 0 ? (1_000_000_000L / rate) : 0L;

        producer.execute(() -> {
            try {
                long tick = 0L;
                // The first record goes out at once; the first wait ends one interval after the
                // loop starts.
                long nextSend = System.nanoTime() + intervalNs;
                while (running.get() && aggregator == ag && System.nanoTime() < endAt) {

                    // ---- build the 48-slot point and offer it to the aggregator ----
                    byte[] record = new byte[SLOT_COUNT * 8];
                    ByteBuffer buf = ByteBuffer.wrap(record).order(ByteOrder.LITTLE_ENDIAN);
                    // The aggregator reads slot 0 as its type, so pathByte alone decides whether
                    // records are coalesced or sent directly.
                    buf.putDouble((double) pathByte);                 // N=0 : signal type / path-byte
                    buf.putDouble((double) tick);                     // N=1 : monotonic tick
                    buf.putDouble((double) System.currentTimeMillis()); // N=2 : live timestamp ms
                    for (int n = 3; n < SLOT_COUNT; n++) {
                        // deterministic filler
                        buf.putDouble((double) (tick * 31L + n));
                    }
                    // ------------------------------------------------------------

                    boolean accepted;
                    try {
                        accepted = ag.offer(record);
                        // accepted records are forwarded by the aggregator's flush timer
                        sentCount.incrementAndGet();
                        // sent counts every offer, accepted or not; an exception thrown by offer
                        // leaves all three counters unchanged.
                        if (accepted) acceptedCount.incrementAndGet();
                        else {
                            // rejected records bypass the aggregator and go straight to the browser
                            rejectedCount.incrementAndGet();
                            browser.exoSendBinary("exoBinary", record, 0, record.length);
                        }
                    } catch (Throwable t) {
                        System.err.println("[BenchProducer] submit/send failed: " + t);
                    }
                    tick++;

                    // wait until the next point is due: sleep while more than 2 ms remain, then yield
                    if (intervalNs > 0) {
                        long now;
                        while ((now = System.nanoTime()) < nextSend) {
                            // Sleep only while more than 2 ms remain, since sleep(1) can
                            // overshoot; yield near the deadline for finer timing.
                            if (nextSend - now > 2_000_000L) {
                                try { Thread.sleep(1L); } catch (InterruptedException ignored) {}
                            } else {
                                Thread.yield();
                            }
                        }
                        // Advancing from the previous deadline keeps the average rate; after a
                        // stall the loop sends without waiting until it catches up.
                        nextSend += intervalNs;
                    }
                }
            } catch (Throwable thr) {
                System.err.println("[BenchProducer] fatal: " + thr);
                thr.printStackTrace();
            } finally {
                synchronized (BenchRunner.class) {
                    if (aggregator == ag) { running.set(false); aggregator = null; }
                }
                // drain pending frames before stopping the scheduler
                try { Thread.sleep(20); } catch (InterruptedException ignored) {}
                ag.stop();
            }
        });

        return "started pathByte=" + pathByte + " rate=" + rate + " duration=" + durationSec + "s";
    }

    /** Stops the producer; does NOT clear the chart. */
    public static synchronized String stop() {
        // Only signals the loop, which exits at its next check; counters keep their values until
        // the next start.
        running.set(false);
        return "stopped sent=" + sentCount.get() + " accepted=" + acceptedCount.get()
                + " rejected=" + rejectedCount.get();
    }

    public static String status() {
        return "running=" + running.get() + " sent=" + sentCount.get() + " accepted=" + acceptedCount.get()
                + " rejected=" + rejectedCount.get();
    }
}
