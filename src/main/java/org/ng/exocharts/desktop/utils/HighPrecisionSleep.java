package org.ng.exocharts.desktop.utils;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Native, thread-safe, high-resolution sleep on Windows and macOS.
 *
 * Uses the Foreign Function &amp; Memory API (Panama, no JNI required).
 *
 * Usage:
 * <pre>
 *   // From any thread:
 *   HighPrecisionSleep.sleepNanos(1_000_000);       // sleep 1 ms (nanosecond-precise arg)
 *   HighPrecisionSleep.sleepMs(1.5);                 // sleep 1.5 ms
 *
 *   // At application shutdown:
 *   HighPrecisionSleep.shutdown();
 * </pre>
 *
 * Thread safety: on Windows each thread gets its own native timer; calls from
 * different threads never interfere.
 *
 * Windows: via CreateWaitableTimerExW + SetWaitableTimer (100 ns units).
 *
 * Minimum sleep: 10µs. Below this, returns immediately.
 *
 * Exceptions:
 *   - {@link UnsupportedOperationException} on unsupported platforms.
 *   - {@link SleepException} for native failures.
 */
public final class HighPrecisionSleep {

    /**
     * Package-private so WindowsSleep can check it too. Once set to true it is never reset, so
     * shutdown is permanent for the life of the class.
     */
    static final AtomicBoolean SHUTDOWN = new AtomicBoolean(false);
    private static SleepImpl IMPL;
    private static final long MIN_SLEEP_NS = 10_000L;

    static {
        // The backend is chosen once, during class initialization. If this throws, the class fails
        // to initialize and every later use of it fails as well.
        String os = System.getProperty("os.name");
        if (os.startsWith("Windows")) {
            IMPL = new WindowsSleep();
        } else if (os.startsWith("Mac")) {
            IMPL = new MacOSSleep();
        } else {
            throw new UnsupportedOperationException("Unsupported OS: " + os);
        }

        // The hook goes through shutdown(), so it does nothing if shutdown() was already called
        // explicitly.
        Runtime.getRuntime().addShutdownHook(new Thread(
            HighPrecisionSleep::shutdown, "NativeSleep-shutdown"));
    }

    private HighPrecisionSleep() {}

    // -------------------------------------------------------------------------
    // Public API
    // -------------------------------------------------------------------------

    /**
     * Sleeps the calling thread for the given number of nanoseconds.
     * On Windows the duration is rounded up to 100 ns timer units.
     * Calls with durations below 10µs, or made after {@link #shutdown()}, return immediately.
     */
    public static void sleepNanos(long nanos) {
        // Values under 10µs, and all values after shutdown, return here without calling the
        // backend. On Windows this means no per-thread timer is created for them.
        if (nanos < MIN_SLEEP_NS || SHUTDOWN.get()) return;
        IMPL.sleep(nanos);
    }

    /**
     * Sleeps the calling thread for the given number of milliseconds.
     * Fractions of a nanosecond are rounded up; non-positive durations are ignored.
     * Durations below 10µs are silently ignored.
     */
    public static void sleepMs(double ms) {
        if (ms <= 0.0) return;
        // For example, 1.5 ms becomes 1_500_000 ns. 0.0000015 ms becomes 1.5 ns, which rounds up
        // to 2 and is then dropped by the threshold. NaN passes the check above but casts to 0, so
        // it is ignored too.
        sleepNanos((long) Math.ceil(ms * 1_000_000));
    }

    /**
     * Shuts down all native timers. Idempotent. After this point, sleep calls
     * return immediately.
     */
    public static void shutdown() {
        // compareAndSet makes sure the backend is shut down at most once, even if the shutdown
        // hook and an explicit call run at the same time.
        if (SHUTDOWN.compareAndSet(false, true)) {
            IMPL.shutdown();
        }
    }

    /** Returns true if the sleep backend has not been shut down. */
    public static boolean isAvailable() {
        return !SHUTDOWN.get();
    }

    /**
     * This sleep ends early on interrupt. Restoring the interrupt flag lets the caller still see
     * that the thread was interrupted.
     */
    static void fallbackSleep(long nanos) {
        try { Thread.sleep(Duration.ofNanos(nanos)); }
        catch (InterruptedException e) { Thread.currentThread().interrupt(); }
    }

    // =========================================================================
    // Benchmark
    // =========================================================================
    public static void main(String[] args) {
        System.out.println("HighPrecisionSleep Benchmark");
        System.out.println("Platform:  " + System.getProperty("os.name"));
        System.out.println("Arch:      " + System.getProperty("os.arch"));
        System.out.println("Java:      " + System.getProperty("java.version"));
        System.out.println("Available: " + isAvailable());
        System.out.println();

        // Warmup before any measurements
        for (int i = 0; i < 100; i++) sleepNanos(500_000);

        long[] testDelays = {
            100_000, 500_000, 1_000_000, 2_000_000, 4_000_000, 8_000_000, 16_666_667
        };
        int testRuns = 200;

        System.out.printf("%-12s %-12s %-12s %-12s %-12s %-8s%n",
            "Target", "Avg actual", "Avg error", "P95 error", "Max error", "Err %");
        System.out.println("-".repeat(70));

        for (long delayNs : testDelays) {
            long[] actual = new long[testRuns];
            long total = 0;
            for (int i = 0; i < testRuns; i++) {
                long t0 = System.nanoTime();
                sleepNanos(delayNs);
                long elapsed = System.nanoTime() - t0;
                // This stores the absolute error, not the elapsed time. After sorting, its index
                // gives the percentiles.
                actual[i] = Math.abs(elapsed - delayNs);
                total += elapsed;
            }
            Arrays.sort(actual);
            double avgActual = (double) total / testRuns;
            double avgError  = 0;
            for (long e : actual) avgError += e;
            avgError /= testRuns;
            // With 200 runs, ceil(200 * 0.95) - 1 = 189. The min() keeps the index within the last
            // slot, 199.
            long p95 = actual[(int) Math.min(Math.ceil(testRuns * 0.95) - 1, testRuns - 1)];
            long max = actual[testRuns - 1];

            System.out.printf("%8.2f ms   %8.2f ms   %7.3f ms   %7.3f ms   %7.3f ms   %5.2f%%%n",
                delayNs / 1e6, avgActual / 1e6, avgError / 1e6,
                p95 / 1e6, max / 1e6, (avgError * 100.0) / delayNs);
        }

        System.out.println();
        System.out.println("Multi-thread test (4 threads x 100 sleeps @ 1ms)...");
        Thread[] threads = new Thread[4];
        double[] results = new double[4];

        for (int t = 0; t < 4; t++) {
            final int id = t;
            threads[t] = new Thread(() -> {
                long totalError = 0;
                for (int i = 0; i < 100; i++) {
                    long t0 = System.nanoTime();
                    sleepNanos(1_000_000);
                    totalError += Math.abs((System.nanoTime() - t0) - 1_000_000);
                }
                // Each thread writes only its own slot. join() below makes these writes visible to
                // the main thread before they are printed.
                results[id] = totalError / 100.0;
            }, "sleep-bench-" + t);
            threads[t].start();
        }
        for (Thread th : threads) {
            try { th.join(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        }
        for (int i = 0; i < 4; i++)
            System.out.printf("  Thread %d: avg error = %.3f ms%n", i, results[i] / 1e6);

        System.out.println();
        // These edge calls are all below the 10µs threshold, so they return without any native
        // work.
        sleepNanos(0);
        System.out.println("Edge: sleepNanos(0)    -> OK");
        sleepNanos(-100);
        System.out.println("Edge: sleepNanos(-100) -> OK");
        sleepNanos(5_000);
        System.out.println("Edge: sleepNanos(5000) -> below threshold, OK");

        shutdown();
        try {
            sleepNanos(1_000_000);
            System.out.println("Edge: post-shutdown returned immediately -> OK");
        } catch (IllegalStateException e) {
            System.out.println("ERROR: post-shutdown threw " + e.getClass().getSimpleName());
        }
        System.out.println("\nDone.");
    }
}
