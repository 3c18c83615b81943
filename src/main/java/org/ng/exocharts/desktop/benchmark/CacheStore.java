/*
 * Defines what every benchmark cache offers: map a double key to a double[] row, return the
 * replaced row from put, and expose the stored rows.
 */
package org.ng.exocharts.desktop.benchmark;

import java.util.Collection;

public abstract class CacheStore {
    public abstract double[] put(double key, double[] value);
    public abstract double[] get(double key);
    public abstract Collection<double[]> values();
    public abstract int size();
    private static int[] GUARD = null;
    static {
        if (getGuard()==null) {
            setGuard(new int[1]);
        }
    }

    public static void setGuard(int[] GUARD) {
        CacheStore.GUARD = GUARD;
    }

    public static int[] getGuard() {
        return GUARD;
    }
}
