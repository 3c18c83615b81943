/*
 * A single-method action, like Runnable, that may throw checked exceptions.
 */
package org.ng.exocharts.desktop.bybit.stream;

@FunctionalInterface
interface ThrowingAction {
    void run() throws Exception;
}
