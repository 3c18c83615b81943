package org.ng.exocharts.desktop.benchmark;

public class Entry {
    //This value is immutable during the object lifetime
    public final double key;
    /**
     * Replaced in place on update; the fixed key keeps list lookups valid.
     */
    public double[] value;

    public Entry(double key, double[] value) {
        this.key = key;
        this.value = value;
    }
}
