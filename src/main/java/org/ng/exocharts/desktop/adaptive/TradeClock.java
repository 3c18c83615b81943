/*
 * Supplies the current time in milliseconds from the system clock or from a pinned override kept
 * in one atomic value, where any negative value means no override. set pins the time, advance
 * moves only a pinned time, and reset returns to the system clock.
 */
package org.ng.exocharts.desktop.adaptive;

import java.util.concurrent.atomic.AtomicLong;

public final class TradeClock {

    private static final AtomicLong overrideMillis = new AtomicLong(-1L);

    private TradeClock() {
    }

    public static long current() {
        long override = overrideMillis.get();
        return override >= 0 ? override : System.currentTimeMillis();
    }

    public static void set(long millis) {
        overrideMillis.set(millis);
    }

    public static void advance(long deltaMillis) {
        overrideMillis.updateAndGet(v -> v < 0 ? v : v + deltaMillis);
    }

    public static void reset() {
        overrideMillis.set(-1L);
    }

    public static boolean isSet() {
        return overrideMillis.get() >= 0;
    }
}
