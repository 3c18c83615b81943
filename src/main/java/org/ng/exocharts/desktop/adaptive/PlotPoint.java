/*
 * Immutable value carrying an index, time, price, high, low and buy flag.
 */
package org.ng.exocharts.desktop.adaptive;

record PlotPoint(int index, long time, double price, double high, double low, boolean isBuy) {
}
