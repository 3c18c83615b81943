/*
 * Single-method task like Runnable whose run method may throw checked exceptions.
 */
package org.ng.exocharts.desktop.adaptive;

@FunctionalInterface
interface ThrowingRunnable {
    void run() throws Exception;
}
