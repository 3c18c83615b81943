/*
 * Package-private no-argument task whose run may throw any checked exception.
 */
package org.ng.exocharts.desktop.a_dto.candle;

@FunctionalInterface
interface TestRunnable {
    void run() throws Exception;
}
