/*
 * Computes a value's remainder modulo a tick size, the shape every variant shares.
 */
package org.ng.exocharts.desktop.doublemap;

@FunctionalInterface
interface RemainderFunction {
   double apply(double value, double tickSize);
}
