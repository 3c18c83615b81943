package org.ng.exocharts.desktop.a_dto;

import java.util.Arrays;
import java.util.Collection;
import java.util.Set;

/**
 * On-heap open-addressing map from double keys to short double[] rows. Keys are stored as raw long
 * bits with an occupied flag per slot, and all rows share one flat slab of VALUES_PER_SLOT doubles
 * per slot, so put copies a row in and get returns a fresh copy trimmed to its stored length. Linear
 * probing over a power-of-two table; there is no single-key removal.
 */
public class TurboOnHeapMap implements IClusterMap {

    static final int VALUES_PER_SLOT = 7;
    private static final float LOAD_FACTOR = 0.66f;

    long[] keys;
    boolean[] occupied;
    double[] values;
    byte[] counts;
    int size;
    private int mask;
    private int threshold;

    public TurboOnHeapMap(int expectedSize) {
        int cap = 8;
        int needed = (int) Math.ceil(Math.max(8, expectedSize) / LOAD_FACTOR);
        while (cap < needed) cap <<= 1;
        allocate(cap);
    }

    private void allocate(int cap) {
        keys = new long[cap];
        occupied = new boolean[cap];
        values = new double[cap * VALUES_PER_SLOT];
        counts = new byte[cap];
        mask = cap - 1;
        threshold = (int) (cap * LOAD_FACTOR);
    }

    private static long mix(long x) {
        x ^= x >>> 33;
        x *= 0xff51afd7ed558ccdL;
        x ^= x >>> 33;
        x *= 0xc4ceb9fe1a85ec53L;
        return x ^ (x >>> 33);
    }

    /** Slot holding the key bits, or the first free slot on their probe path. */
    private int findSlot(long bits) {
        int i = (int) mix(bits) & mask;
        while (occupied[i] && keys[i] != bits) i = (i + 1) & mask;
        return i;
    }

    /** Copy of the row stored in slot idx. */
    double[] extractValues(int idx) {
        int c = counts[idx];
        double[] out = new double[c];
        System.arraycopy(values, idx * VALUES_PER_SLOT, out, 0, c);
        return out;
    }

    public boolean containsKey(double key) {
        return occupied[findSlot(Double.doubleToRawLongBits(key))];
    }

    /** Stores a copy of value; rows longer than VALUES_PER_SLOT are rejected. */
    @Override
    public void put(double key, double[] value) {
        if (value.length > VALUES_PER_SLOT)
            throw new IllegalArgumentException("double[] length must be <= " + VALUES_PER_SLOT);
        long bits = Double.doubleToRawLongBits(key);
        int i = findSlot(bits);
        boolean added = !occupied[i];
        keys[i] = bits;
        occupied[i] = true;
        int start = i * VALUES_PER_SLOT;
        System.arraycopy(value, 0, values, start, value.length);
        Arrays.fill(values, start + value.length, start + VALUES_PER_SLOT, 0.0);
        counts[i] = (byte) value.length;
        if (added && ++size > threshold) resize();
    }

    @Override
    public double[] get(double key) {
        int i = findSlot(Double.doubleToRawLongBits(key));
        return occupied[i] ? extractValues(i) : null;
    }

    @Override
    public Collection<double[]> values() {
        return new TurboOnHeapMapValues(this);
    }

    @Override
    public int size() {
        return size;
    }

    /** Empties the map; the table keeps its capacity. */
    @Override
    public void close() {
        Arrays.fill(occupied, false);
        Arrays.fill(counts, (byte) 0);
        size = 0;
    }

    @Override
    public Set<Double> keys() {
        return new TurboOnHeapMapKeySet(this);
    }

    private void resize() {
        long[] oldKeys = keys;
        boolean[] oldOccupied = occupied;
        double[] oldValues = values;
        byte[] oldCounts = counts;
        allocate(oldKeys.length << 1);
        for (int j = 0; j < oldKeys.length; j++) {
            if (!oldOccupied[j]) continue;
            int i = findSlot(oldKeys[j]);
            keys[i] = oldKeys[j];
            occupied[i] = true;
            System.arraycopy(oldValues, j * VALUES_PER_SLOT, values, i * VALUES_PER_SLOT, VALUES_PER_SLOT);
            counts[i] = oldCounts[j];
        }
    }
}
