package org.ng.exocharts.desktop.a_dto.arena;

import java.util.Arrays;

/**
 * Price levels with two running totals each. Open addressing on the price bits with linear
 * probing, as in HPCollossum (-0.0 shares the key of 0.0, non-finite input is dropped). Changed
 * levels are tracked, so serializeAscending hands over only the levels changed since its previous
 * call, in ascending price order, and marks them clean.
 */
public final class RektArena implements AutoCloseable {
    private static final float LOAD_FACTOR = 0.5f;
    private static final long MIX_CONSTANT = 0x9E3779B97F4A7C15L;

    private static final byte FULL = 1;
    private static final byte DIRTY = 2;

    private long[] keys;
    private double[] first;
    private double[] second;
    private byte[] state;
    private int capacity;
    private int threshold;
    private int size;

    private int[] dirtySlots;
    private int dirtyCount;
    private double[] dirtyPrices;

    public RektArena(int initialCapacity) {
        int needed = (int) Math.ceil(Math.max(16, initialCapacity) / LOAD_FACTOR);
        int cap = 16;
        while (cap < needed) cap <<= 1;
        allocate(cap);
        dirtySlots = new int[64];
        dirtyPrices = new double[64];
    }

    private void allocate(int cap) {
        capacity = cap;
        threshold = (int) (cap * LOAD_FACTOR);
        keys = new long[cap];
        first = new double[cap];
        second = new double[cap];
        state = new byte[cap];
    }

    private static long toKeyBits(double price) {
        long bits = Double.doubleToRawLongBits(price);
        return bits == 0x8000000000000000L ? 0L : bits;
    }

    /** Slot of the key, or ~slot of the free slot where it would go. */
    private int findSlot(long keyBits) {
        int mask = capacity - 1;
        long h = keyBits * MIX_CONSTANT;
        int idx = (int) (h ^ (h >>> 32)) & mask;
        while (true) {
            if ((state[idx] & FULL) == 0) return ~idx;
            if (keys[idx] == keyBits) return idx;
            idx = (idx + 1) & mask;
        }
    }

    /** Adds a to the first total and b to the second total of the price level. */
    public void addBoth(double price, double a, double b) {
        if (!Double.isFinite(price) || !Double.isFinite(a) || !Double.isFinite(b)) return;
        long keyBits = toKeyBits(price);
        int slot = findSlot(keyBits);
        if (slot < 0) {
            if (size >= threshold) {
                resize();
                slot = findSlot(keyBits);
            }
            slot = ~slot;
            keys[slot] = keyBits;
            first[slot] = 0.0;
            second[slot] = 0.0;
            state[slot] = FULL;
            size++;
        }
        first[slot] += a;
        second[slot] += b;
        if ((state[slot] & DIRTY) == 0) {
            state[slot] |= DIRTY;
            if (dirtyCount >= dirtySlots.length) dirtySlots = Arrays.copyOf(dirtySlots, dirtySlots.length << 1);
            dirtySlots[dirtyCount++] = slot;
        }
    }

    /** Passes each changed level (price, first total, second total) by ascending price. */
    public void serializeAscending(RektConsumer consumer) {
        if (dirtyCount == 0) return;
        if (dirtyPrices.length < dirtyCount) dirtyPrices = new double[dirtySlots.length];
        for (int i = 0; i < dirtyCount; i++) {
            dirtyPrices[i] = Double.longBitsToDouble(keys[dirtySlots[i]]);
        }
        Arrays.sort(dirtyPrices, 0, dirtyCount);
        int n = dirtyCount;
        dirtyCount = 0;
        for (int i = 0; i < n; i++) {
            int slot = findSlot(toKeyBits(dirtyPrices[i]));
            state[slot] &= ~DIRTY;
            consumer.accept(dirtyPrices[i], first[slot], second[slot]);
        }
    }

    /** Drops every level; the arena stays usable. */
    @Override
    public void close() {
        Arrays.fill(state, (byte) 0);
        size = 0;
        dirtyCount = 0;
    }

    private void resize() {
        long[] oldKeys = keys;
        double[] oldFirst = first;
        double[] oldSecond = second;
        byte[] oldState = state;
        allocate(capacity << 1);
        if (dirtySlots.length < capacity) dirtySlots = Arrays.copyOf(dirtySlots, capacity);
        dirtyCount = 0;
        for (int i = 0; i < oldKeys.length; i++) {
            if ((oldState[i] & FULL) == 0) continue;
            int slot = ~findSlot(oldKeys[i]);
            keys[slot] = oldKeys[i];
            first[slot] = oldFirst[i];
            second[slot] = oldSecond[i];
            state[slot] = oldState[i];
            // Slot numbers change, so the dirty list is rebuilt from the carried flags.
            if ((oldState[i] & DIRTY) != 0) dirtySlots[dirtyCount++] = slot;
        }
    }
}
