package org.ng.exocharts.desktop.utils;

/**
 * Internal sleep backend contract.
 */
interface SleepImpl {
    /** Sleeps the calling thread for the given number of nanoseconds. */
    void sleep(long nanos);
    /** Releases all native resources. */
    void shutdown();
}
