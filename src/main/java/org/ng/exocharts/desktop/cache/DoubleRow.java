/*
 * Holds a fixed seven-element copy of an array, truncating longer input and leaving zeros in slots
 * that shorter input does not fill.
 */
package org.ng.exocharts.desktop.cache;

class DoubleRow {
    final double[] values = new double[7];
    DoubleRow(double[] values) {
        System.arraycopy(values, 0, this.values, 0, Math.min(values.length, 7));
    }
}
