package org.ng.exocharts.desktop.doublemap;

import java.util.Arrays;
import java.util.Collection;

/**
 * Open-addressing micro-pages: each slot holds up to seven values contiguously in a single flat
 * {@code double[]} slab, so one probe serves an entire micro-page. Linear probing over a power-of-two table.
 *
 * <p>The empty-slot sentinel is {@code -1} rather than {@code 0}, removing the "is 0 a key or empty?" ambiguity.
 */
public class OpenAddressPageCache implements DoubleMap {

    /** Empty-slot sentinel. */
    public static final long EMPTY_KEY = -1L;

    /** Bucket payload: how many values a single slot can hold contiguously. */
    public final int VALUES_PER_SLOT = 7;

    public long[]   keys;    // slot keys, EMPTY_KEY where the slot is free
    public double[] values;  // flat payload — slot i occupies [i*VALUES_PER_SLOT, i*VALUES_PER_SLOT + counts[i])
    public byte[]   counts;  // occupancy of each slot (0..VALUES_PER_SLOT)
    public int mask, size, threshold;
    public final float loadFactor;

    public OpenAddressPageCache(int expectedKeys) { this(expectedKeys, 0.66f); }

    public OpenAddressPageCache(int expectedKeys, float loadFactor) {
        if (loadFactor <= 0f || loadFactor >= 1f)
            throw new IllegalArgumentException("loadFactor must be in (0,1)");
        this.loadFactor = loadFactor;

        // Rounding up to a power of two lets mask = cap - 1 act as a modulus. At least 8 slots;
        // e.g. 100 keys at 0.66 ask for ceil(151.5) = 152.
        int cap = MapBenchmark.nextPowerOfTwo(Math.max(8, (int) Math.ceil(expectedKeys / loadFactor)));

        keys = new long[cap];
        // Without this fill, every slot's default 0 would read as an occupied slot holding key
        // bits 0.
        Arrays.fill(keys, EMPTY_KEY);
        values = new double[cap * VALUES_PER_SLOT];
        counts = new byte[cap];
        mask = cap - 1;
        // The table grows once size passes this; e.g. 256 slots at 0.66 give 168.
        threshold = (int) (cap * loadFactor);
        size = 0;
    }

    /** Stores a value block into slot {@code idx}, zero-padding the tail so stale values never leak. */
    private void storeValues(int idx, double[] incoming) {
        // Blocks longer than VALUES_PER_SLOT are cut to their first seven values, so a count
        // always fits in a byte.
        int len = Math.min(incoming.length, VALUES_PER_SLOT), start = idx * VALUES_PER_SLOT;
        System.arraycopy(incoming, 0, values, start, len);
        if (len < VALUES_PER_SLOT) Arrays.fill(values, start + len, start + VALUES_PER_SLOT, 0.0);
        counts[idx] = (byte) len;
    }

    /** Returns a fresh copy of slot {@code idx}'s payload trimmed to its occupancy. */
    private double[] readValues(int idx) {
        int c = counts[idx] & 0xFF;
        double[] copy = new double[c];
        System.arraycopy(values, idx * VALUES_PER_SLOT, copy, 0, c);
        return copy;
    }

    /**
     * Returns the slot holding key, or else the first free slot on its probe path. A free slot
     * always exists because size never stays above threshold, which is below capacity.
     */
    private int findSlot(long key) {
        int i = (int) MapBenchmark.mix(key) & mask;
        while (keys[i] != EMPTY_KEY && keys[i] != key) i = (i + 1) & mask;
        return i;
    }

    private void resize(int newCap) {
        long[] ok = keys; double[] ov = values; byte[] oc = counts;
        keys = new long[newCap]; Arrays.fill(keys, EMPTY_KEY);
        values = new double[newCap * VALUES_PER_SLOT]; counts = new byte[newCap];
        mask = newCap - 1; threshold = (int) (newCap * loadFactor);
        for (int i = 0; i < ok.length; i++) {
            if (ok[i] == EMPTY_KEY) continue;
            // Positions are recomputed because the mask changed. No equality check is needed,
            // since the old keys are all distinct.
            int j = (int) MapBenchmark.mix(ok[i]) & mask;
            while (keys[j] != EMPTY_KEY) j = (j + 1) & mask;
            keys[j] = ok[i];
            int srcOff = i * VALUES_PER_SLOT, dstOff = j * VALUES_PER_SLOT, c = oc[i] & 0xFF;
            System.arraycopy(ov, srcOff, values, dstOff, c);
            if (c < VALUES_PER_SLOT) Arrays.fill(values, dstOff + c, dstOff + VALUES_PER_SLOT, 0.0);
            counts[j] = (byte) c;
        }
    }

    @Override public int size() { return size; }

    @Override public boolean containsKey(double key) {
        long k = MapBenchmark.toBits(key);
        int i = (int) MapBenchmark.mix(k) & mask;
        // With no removal, probe chains never break, so the first free slot proves the key is
        // absent.
        while (keys[i] != EMPTY_KEY) { if (keys[i] == k) return true; i = (i + 1) & mask; }
        return false;
    }

    @Override public double[] get(double key) {
        long k = MapBenchmark.toBits(key);
        int i = (int) MapBenchmark.mix(k) & mask;
        while (keys[i] != EMPTY_KEY) { if (keys[i] == k) return readValues(i); i = (i + 1) & mask; }
        return null;
    }

    @Override public double[] put(double key, double[] value) {
        MapBenchmark.checkLength(value);
        long k = MapBenchmark.toBits(key);
        int i = findSlot(k);

        // A hit is overwritten in place: its existing slot is reused.
        if (keys[i] == k) { double[] old = readValues(i); storeValues(i, value); return old; }

        keys[i] = k;
        storeValues(i, value);
        size++;
        if (size > threshold) resize(keys.length << 1);
        return null;
    }

    @Override public void clear() {
        Arrays.fill(keys, EMPTY_KEY);
        Arrays.fill(counts, (byte) 0);
        // Payloads are zeroed too, so nothing stale survives into a reused slot.
        Arrays.fill(values, 0.0);
        size = 0;
    }

    @Override public Collection<double[]> values() {
        return new PageCollectionView(this, this);
    }
}
