package org.ng.exocharts.desktop.doublemap;

/**
 * Input of one benchmark run: distinct keys with their values, and a sequence of operations where
 * order[i] indexes a key and replace[i] tells a put from a get.
 */
final class Dataset {
    final double[] keys;
    final double[][] values;
    final int[] order;
    final boolean[] replace;

    Dataset(double[] keys, double[][] values, int[] order, boolean[] replace) {
        this.keys = keys;
        this.values = values;
        this.order = order;
        this.replace = replace;
    }
}
