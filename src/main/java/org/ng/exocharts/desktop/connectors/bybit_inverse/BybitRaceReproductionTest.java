package org.ng.exocharts.desktop.connectors.bybit_inverse;

/**
 * Switches of the inverse connector and proxy that a race reproduction can turn (bypassing the
 * subscribe guards, skipping processing), and the pause its allocators use. Each switch returns the
 * value of the normal path: no bypass, processing and the REST backfill on.
 */
final class BybitRaceReproductionTest {

    private BybitRaceReproductionTest() {
    }

    static boolean isBypassed() {
        return false;
    }

    static boolean isBypassEnabled() {
        return false;
    }

    static boolean isEnabled() {
        return true;
    }

    static boolean isProcessingEnabled() {
        return true;
    }

    /**
     * Sleeps the given milliseconds even if interrupted; an interrupt is kept for the caller.
     */
    static void sleepUninterrupted(int millis) {
        boolean interrupted = false;
        final long end = System.nanoTime() + millis * 1_000_000L;
        try {
            long left = millis * 1_000_000L;
            while (left > 0) {
                try {
                    Thread.sleep(left / 1_000_000L, (int) (left % 1_000_000L));
                } catch (InterruptedException e) {
                    interrupted = true;
                }
                left = end - System.nanoTime();
            }
        } finally {
            if (interrupted) Thread.currentThread().interrupt();
        }
    }
}
