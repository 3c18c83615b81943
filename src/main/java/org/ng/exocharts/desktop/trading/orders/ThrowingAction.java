package org.ng.exocharts.desktop.trading.orders;

/**
 * Runnable variant that may throw checked exceptions.
 */
@FunctionalInterface
interface ThrowingAction {
    /**
     * Unlike Runnable, this may throw checked exceptions, so callers must catch Exception.
     */
    void run() throws Exception;
}
