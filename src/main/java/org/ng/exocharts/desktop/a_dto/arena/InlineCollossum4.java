package org.ng.exocharts.desktop.a_dto.arena;

import java.util.Arrays;

/**
 * Holds up to four price levels in small flat arrays searched linearly, with no hashing and no
 * per-level objects. Adding a fifth price throws IllegalStateException; PromotingCollossum checks
 * hasFreeSlot first and moves the levels to a larger backend through replayInto. As in
 * HPCollossum, -0.0 shares the key of 0.0, index 0 of a level is the sell side and index 1 the buy
 * side, and OI fields 1..4 are kept only when withOI is set.
 */
final class InlineCollossum4 implements TickCollossum {
    private static final int SLOTS = 4;

    private final boolean withOI;
    private final long[] keyBits = new long[SLOTS];
    private final double[] sell = new double[SLOTS];
    private final double[] buy = new double[SLOTS];
    /** Four OI fields per slot, slot i at [4 * i, 4 * i + 4); null without OI. */
    private final double[] oi;
    private final boolean[] dirty = new boolean[SLOTS];
    private final int[] order = new int[SLOTS];
    private int count;

    InlineCollossum4(boolean withOI) {
        this.withOI = withOI;
        this.oi = withOI ? new double[SLOTS * 4] : null;
    }

    static long toKeyBits(double price) {
        long bits = Double.doubleToRawLongBits(price);
        return bits == 0x8000000000000000L ? 0L : bits;
    }

    /** Slot holding the key, or -1. */
    int indexOfKeyBits(long bits) {
        for (int i = 0; i < count; i++) {
            if (keyBits[i] == bits) return i;
        }
        return -1;
    }

    boolean hasFreeSlot() {
        return count < SLOTS;
    }

    private int slotFor(double price) {
        long bits = toKeyBits(price);
        int slot = indexOfKeyBits(bits);
        if (slot >= 0) return slot;
        if (count >= SLOTS) throw new IllegalStateException("InlineCollossum4 holds at most " + SLOTS + " price levels");
        slot = count++;
        keyBits[slot] = bits;
        sell[slot] = 0.0;
        buy[slot] = 0.0;
        if (withOI) Arrays.fill(oi, slot * 4, slot * 4 + 4, 0.0);
        return slot;
    }

    @Override
    public void replace(double price, double volume, boolean isBuy) {
        if (!Double.isFinite(price) || !Double.isFinite(volume)) return;
        int slot = slotFor(price);
        if (isBuy) buy[slot] = volume; else sell[slot] = volume;
        dirty[slot] = true;
    }

    @Override
    public void accumulate(double price, double volume, boolean isBuy) {
        if (!Double.isFinite(price) || !Double.isFinite(volume)) return;
        int slot = slotFor(price);
        if (isBuy) buy[slot] += volume; else sell[slot] += volume;
        dirty[slot] = true;
    }

    @Override
    public void addOI(double price, int oiField, double oiNetChange) {
        if (!withOI) return;
        if (oiField < 1 || oiField > 4) return;
        if (!Double.isFinite(price) || !Double.isFinite(oiNetChange)) return;
        int slot = slotFor(price);
        oi[slot * 4 + oiField - 1] += oiNetChange;
        dirty[slot] = true;
    }

    /**
     * Writes every level into target (which should be empty): both sides through replace and, with
     * OI, each field through addOI. The dirty state carries over: target's dirty set is drained and
     * only the levels dirty here are marked again, by adding zero volume.
     */
    void replayInto(TickCollossum target) {
        for (int i = 0; i < count; i++) {
            double price = Double.longBitsToDouble(keyBits[i]);
            target.replace(price, sell[i], false);
            target.replace(price, buy[i], true);
            if (withOI) {
                for (int f = 1; f <= 4; f++) target.addOI(price, f, oi[i * 4 + f - 1]);
            }
        }
        target.serializeDirty((price, sellVolume, buyVolume) -> { });
        for (int i = 0; i < count; i++) {
            if (dirty[i]) target.accumulate(Double.longBitsToDouble(keyBits[i]), 0.0, false);
        }
    }

    /** Fills order with the used slots by ascending price. */
    private void sortSlots() {
        for (int i = 0; i < count; i++) {
            int slot = i;
            double price = Double.longBitsToDouble(keyBits[slot]);
            int j = i - 1;
            while (j >= 0 && Double.compare(Double.longBitsToDouble(keyBits[order[j]]), price) > 0) {
                order[j + 1] = order[j];
                j--;
            }
            order[j + 1] = slot;
        }
    }

    private double oiAt(int slot, int field) {
        return withOI ? oi[slot * 4 + field] : 0.0;
    }

    @Override
    public void serializeDirty(ClusterConsumer consumer) {
        sortSlots();
        for (int i = 0; i < count; i++) {
            int slot = order[i];
            if (!dirty[slot]) continue;
            consumer.accept(Double.longBitsToDouble(keyBits[slot]), sell[slot], buy[slot]);
            dirty[slot] = false;
        }
    }

    @Override
    public void serializeDirtyOI(ClusterConsumerOI consumer) {
        sortSlots();
        for (int i = 0; i < count; i++) {
            int slot = order[i];
            if (!dirty[slot]) continue;
            consumer.accept(Double.longBitsToDouble(keyBits[slot]), sell[slot], buy[slot],
                    oiAt(slot, 0), oiAt(slot, 1), oiAt(slot, 2), oiAt(slot, 3));
            dirty[slot] = false;
        }
    }

    @Override
    public void serializeSorted(ClusterConsumer consumer) {
        sortSlots();
        for (int i = 0; i < count; i++) {
            int slot = order[i];
            consumer.accept(Double.longBitsToDouble(keyBits[slot]), sell[slot], buy[slot]);
        }
    }

    @Override
    public void serializeSortedOI(ClusterConsumerOI consumer) {
        sortSlots();
        for (int i = 0; i < count; i++) {
            int slot = order[i];
            consumer.accept(Double.longBitsToDouble(keyBits[slot]), sell[slot], buy[slot],
                    oiAt(slot, 0), oiAt(slot, 1), oiAt(slot, 2), oiAt(slot, 3));
        }
    }

    @Override
    public int getClusterCount() {
        return count;
    }

    @Override
    public boolean isWithOI() {
        return withOI;
    }

    @Override
    public boolean isEmpty() {
        return count == 0;
    }

    /** Drops every level; the instance stays usable. */
    @Override
    public void close() {
        count = 0;
        Arrays.fill(dirty, false);
    }
}
