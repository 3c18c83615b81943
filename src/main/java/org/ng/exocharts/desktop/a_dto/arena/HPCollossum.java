/*
 * Keeps one row of numbers per price in an open-addressing hash table keyed by the bits of the
 * price, with linear probing over power-of-two arrays that double once half full. The write
 * methods (put, replace, accumulate, addOI) find or create a slot, update its row and add the slot
 * to a dirty list. serializeDirty and serializeDirtyOI later emit only those changed rows in
 * ascending price order and clear their marks. serializeSorted and getSortedKeysSnapshot read a
 * sorted list of occupied slots that is rebuilt lazily after insertions. A one-entry cache of the
 * last looked-up price short-cuts repeated access to the same price.
 */
package org.ng.exocharts.desktop.a_dto.arena;

import java.util.Arrays;

public final class HPCollossum implements TickCollossum {
    /**
     * The table grows once size reaches half the capacity. This keeps at least half the slots
     * empty, so a probe in findSlot always meets an empty slot and stops.
     */
    private static final float LOAD_FACTOR = 0.5f;
    private static final long MIX_CONSTANT = 0x9E3779B97F4A7C15L;

    /**
     * State bytes are bit flags: FULL marks an occupied slot and DIRTY marks one changed since the
     * last dirty serialization, so an occupied, changed slot holds FULL|DIRTY, i.e. 3.
     */
    private static final byte EMPTY = 0;
    private static final byte FULL = 1;
    private static final byte DIRTY = 2;

    private static final double[] EMPTY_KEYS = new double[0];

    private final boolean withOI;
    /**
     * Row width is 2 (index 0 written for non-bid, index 1 for bid) or 6 when withOI, where
     * indices 2 to 5 hold the four sides that addOI writes.
     */
    private final int valueLength;

    private int capacity;
    private int resizeThreshold;
    private int size;

    private long[] keys;
    private double[][] values;
    private byte[] state;

    /**
     * Slots marked DIRTY, in marking order; only the first dirtyCount entries are valid, and the
     * DIRTY bit in state keeps a slot from being listed twice.
     */
    private int[] dirtySlots;
    private int dirtyCount;

    /**
     * Occupied slots ordered by ascending price, valid for the first sortedSlotsSize entries while
     * sortedViewDirty is false.
     */
    private int[] sortedSlots;
    private int sortedSlotsSize;
    private boolean sortedViewDirty = true;
    /**
     * NaN never equals anything under ==, so the cache cannot hit until a lookup or insertion sets
     * it.
     */
    private double cachedPrice = Double.NaN;
    private long cachedKeyBits = 0;
    private int cachedSlot = -1;

    public HPCollossum(int initialSize) {
        this(initialSize, false);
    }

    public HPCollossum(int initialSize, boolean withOI) {
        this.withOI = withOI;
        this.valueLength = withOI ? 2 + 4 : 2;

        // Worked example: initialSize 100 gives requested 100 and expectedCapacity 200, so cap
        // doubles 16, 32, 64, 128, 256 and resizeThreshold is 128. initialSize 10 is raised to 16,
        // giving capacity 32 and threshold 16.
        int requested = Math.max(16, initialSize);
        int expectedCapacity = (int) Math.ceil(requested / LOAD_FACTOR);
        int cap = 16;

        // Capacity stays a power of two so findSlot can reduce a hash to an index with a bit mask.
        while (cap < expectedCapacity) {
            cap <<= 1;
        }

        this.capacity = cap;
        this.resizeThreshold = (int) (capacity * LOAD_FACTOR);
        this.keys = new long[capacity];
        this.values = new double[capacity][];
        this.state = new byte[capacity];

        this.dirtySlots = new int[Math.max(64, requested)];
        this.dirtyCount = 0;

        this.sortedSlots = new int[Math.max(64, requested)];
        this.sortedSlotsSize = 0;
        this.size = 0;
    }

    // ==================== CORE ====================

    // -0.0 is stored under the same key as 0.0
    private static long toKeyBits(double value) {
        long bits = Double.doubleToRawLongBits(value);
        return bits == 0x8000000000000000L ? 0L : bits;
    }

    // Returns the slot of the key, or ~insertionSlot if it is absent (linear probing)
    private int findSlot(long keyBits) {
        long[] localKeys = keys;
        byte[] localState = state;
        int mask = capacity - 1;

        // The key is multiplied by MIX_CONSTANT and the high half of the product is folded into
        // the low half, so high bits of the key also affect the masked index.
        int idx = (int) (keyBits * MIX_CONSTANT ^ ((keyBits * MIX_CONSTANT) >>> 32)) & mask;

        while (true) {
            // Returning the complement makes "absent" negative even for slot 0: free slot 5 gives
            // -6, and callers recover 5 with ~slot.
            if ((localState[idx] & FULL) == 0) return ~idx;
            if (localKeys[idx] == keyBits) return idx;
            idx = (idx + 1) & mask;
        }
    }

    private void markSlotDirty(int slot) {
        // The DIRTY bit means repeated writes to one slot between serializations cost one list
        // entry; the list doubles when full.
        if ((state[slot] & DIRTY) != 0) return;
        state[slot] |= DIRTY;

        if (dirtyCount >= dirtySlots.length) {
            dirtySlots = Arrays.copyOf(dirtySlots, dirtySlots.length << 1);
        }
        dirtySlots[dirtyCount++] = slot;
    }

    /**
     * Gives the slot a zeroed row of valueLength values. It reuses an array already left at the
     * slot (clear keeps them) when it is long enough, and otherwise allocates a new one.
     */
    private double[] ensureEntryArray(int slot) {
        double[] entry = values[slot];
        if (entry == null || entry.length < valueLength) {
            entry = new double[valueLength];
            values[slot] = entry;
        } else {
            entry[0] = 0.0;
            entry[1] = 0.0;
            if (valueLength == 6) {
                entry[2] = 0.0;
                entry[3] = 0.0;
                entry[4] = 0.0;
                entry[5] = 0.0;
            }
        }
        return entry;
    }

    /**
     * Doubling the capacity changes every mask-derived index, so each occupied slot is reinserted
     * through findSlot into fresh arrays; row arrays move by reference.
     */
    private void resize() {
        int newCapacity = capacity << 1;
        long[] oldKeys = keys;
        double[][] oldValues = values;
        byte[] oldState = state;
        int oldCapacity = capacity;

        capacity = newCapacity;
        resizeThreshold = (int) (capacity * LOAD_FACTOR);
        keys = new long[capacity];
        values = new double[capacity][];
        state = new byte[capacity];

        int dirtyIdx = 0;

        // The dirty list is rebuilt from the old DIRTY bits because slot numbers change; sizing it
        // to the new capacity lets it hold every reinserted slot.
        if (dirtySlots.length < capacity) dirtySlots = new int[capacity];
        size = 0;

        for (int i = 0; i < oldCapacity; i++) {
            if ((oldState[i] & FULL) == 0) continue;
            long key = oldKeys[i];
            int idx = findSlot(key);
            if (idx < 0) idx = ~idx;

            keys[idx] = key;
            values[idx] = oldValues[i];

            if ((oldState[i] & DIRTY) != 0) {
                state[idx] = FULL | DIRTY;
                dirtySlots[dirtyIdx++] = idx;
            } else {
                state[idx] = FULL;
            }
            size++;
        }

        dirtyCount = dirtyIdx;
        // The sorted view and the cache hold old slot numbers, so both are invalidated.
        sortedViewDirty = true;
        sortedSlotsSize = 0;
        cachedPrice = Double.NaN;
        cachedKeyBits = 0;
        cachedSlot = -1;
    }

    // ==================== WRITE API ====================

    public void put(double price, double[] values) {
        // NaN or infinite prices, null rows and rows shorter than valueLength are ignored without
        // effect.
        if (!Double.isFinite(price)) return;
        if (values == null) return;
        if (values.length < valueLength) return;

        long keyBits = toKeyBits(price);
        int slot = findSlot(keyBits);

        // An existing price keeps its slot, so the key set and the sorted view stay valid. The
        // caller's array itself becomes the row, so later changes to it show through.
        if (slot >= 0) {
            this.values[slot] = values;
            markSlotDirty(slot);
            return;
        }

        // Resizing before inserting keeps size at or below half the capacity. The slot is searched
        // again because the old insertion index belongs to the old arrays.
        if (size >= resizeThreshold) {
            resize();
            slot = findSlot(keyBits);
        }

        int insertIdx = ~slot;
        this.keys[insertIdx] = keyBits;
        this.values[insertIdx] = values;
        this.state[insertIdx] = FULL;
        size++;
        this.sortedViewDirty = true;
        markSlotDirty(insertIdx);

        // Кэшируем последний вставленный слот
        this.cachedPrice = price;
        this.cachedKeyBits = keyBits;
        this.cachedSlot = insertIdx;
    }

    /**
     * Plain lookup that leaves the cache alone; returns the stored row itself or null when the
     * price is absent.
     */
    public double[] get(double price) {
        long keyBits = toKeyBits(price);
        int slot = findSlot(keyBits);
        return slot >= 0 ? values[slot] : null;
    }

    public double[] get(double price, boolean withOI) {
        long keyBits = toKeyBits(price);

        // A cache hit also requires the slot to be occupied by the same key bits, so a stale slot
        // falls back to a full probe.
        if (price == this.cachedPrice && this.cachedSlot >= 0 && (this.state[this.cachedSlot] & FULL) != 0
                && this.keys[this.cachedSlot] == keyBits) {
            return values[this.cachedSlot];
        }

        int slot = findSlot(keyBits);
        if (slot < 0) return null;
        this.cachedPrice = price;
        this.cachedKeyBits = keyBits;
        this.cachedSlot = slot;

        return values[slot];
    }

    // ==================== DELEGATES ====================

    public int size() { return size; }

    @Override
    public int getClusterCount() { return size; }

    @Override
    public boolean isWithOI() { return withOI; }

    @Override
    public boolean isEmpty() {
        return size == 0;
    }

    /**
     * Only occupancy and bookkeeping are reset; keys and row arrays stay in place and capacity
     * does not shrink.
     */
    public void clear() {
        Arrays.fill(state, 0, capacity, EMPTY);
        size = 0;
        dirtyCount = 0;
        sortedViewDirty = true;
        sortedSlotsSize = 0;
        cachedPrice = Double.NaN;
        cachedKeyBits = 0;
        cachedSlot = -1;
    }

    @Override
    public void close() { clear(); }

    /**
     * Shared by replace, accumulate and addOI. It returns the slot for the price, inserting a
     * zeroed row when the price is absent, or -1 for non-finite prices. It does not mark the slot
     * dirty; callers do that after writing.
     */
    private int getOrCreateSlot(double price) {
        if (!Double.isFinite(price)) return -1;

        long keyBits = toKeyBits(price);

        if (price == this.cachedPrice && this.cachedSlot >= 0 && (this.state[this.cachedSlot] & FULL) != 0
                && this.keys[this.cachedSlot] == keyBits) {
            return this.cachedSlot;
        }

        int slot = findSlot(keyBits);

        if (slot >= 0) {
            this.cachedPrice = price;
            this.cachedKeyBits = keyBits;
            this.cachedSlot = slot;
            return slot;
        }

        if (size >= resizeThreshold) {
            resize();
            slot = findSlot(keyBits);
        }

        int insertIdx = ~slot;
        this.keys[insertIdx] = keyBits;

        ensureEntryArray(insertIdx);

        this.state[insertIdx] = FULL;
        size++;
        this.sortedViewDirty = true;

        // Кэшируем после вставки
        this.cachedPrice = price;
        this.cachedKeyBits = keyBits;
        this.cachedSlot = insertIdx;

        return insertIdx;
    }

    @Override
    public void replace(double price, double value, boolean isBid) {
        if (!Double.isFinite(price)) return;
        if (!Double.isFinite(value)) return;
        int slot = getOrCreateSlot(price);
        if (slot < 0) return;

        double[] entry = values[slot];
        // isBid false writes index 0 and true writes index 1; the four OI values are untouched.
        if (!isBid) {
            entry[0] = value;
        } else {
            entry[1] = value;
        }
        markSlotDirty(slot);
    }

    @Override
    public void accumulate(double price, double volume, boolean isBid) {
        if (!Double.isFinite(price)) return;
        if (!Double.isFinite(volume)) return;
        int slot = getOrCreateSlot(price);
        if (slot < 0) return;

        double[] entry = values[slot];
        if (!isBid) {
            entry[0] += volume;
        } else {
            entry[1] += volume;
        }
        markSlotDirty(slot);
    }

    @Override
    public void addOI(double price, int side, double delta) {
        // Early-exit pipeline
        if (!withOI) return;
        // Sides 1 to 4 map to row indices 2 to 5 through 1 + side, so side 3 updates entry[4]. The
        // withOI check ensures the row has six values.
        if (side < 1 || side > 4) return;
        if (!Double.isFinite(price)) return;
        if (!Double.isFinite(delta)) return;

        int slot = getOrCreateSlot(price);
        if (slot < 0) return;

        double[] entry = values[slot];
        entry[1 + side] += delta;
        markSlotDirty(slot);
    }

    // ==================== SORTED VIEW ====================

    private void ensureSortedSlotsView() {
        // The view is reused while no insertion has happened since the last rebuild and its length
        // still matches size.
        if (!sortedViewDirty && sortedSlotsSize == size) return;
        if (size == 0) { sortedSlotsSize = 0; sortedViewDirty = false; return; }

        // Sizing the array to capacity lets it hold every occupied slot found by the index-order
        // scan below.
        if (sortedSlots == null || sortedSlots.length < capacity) sortedSlots = new int[capacity];
        int[] slots = sortedSlots;
        byte[] localState = state;
        int capacity = this.capacity;
        int maxSize = slots.length;

        int count = 0;
        for (int i = 0; i < capacity; i++) {
            if ((localState[i] & FULL) == 0) continue;
            if (count >= maxSize) break;
            slots[count++] = i;
        }

        sortedSlotsSize = count;
        quickSortSlotsByPrice(sortedSlots, 0, sortedSlotsSize - 1);
        sortedViewDirty = false;
    }

    /**
     * Sorts slot numbers ascending by the prices decoded from their keys under Double.compare,
     * using an explicit stack of range bounds instead of recursion.
     */
    private void quickSortSlotsByPrice(int[] slots, int left, int right) {
        if (left >= right) return;
        final long[] kBits = keys;
        final int rangeSize = right - left;

        if (rangeSize < 16) {
            insertionSortSlots(slots, left, right, kBits);
            return;
        }

        int[] stack = new int[64];
        int stackTop = 0;
        stack[stackTop++] = left;
        stack[stackTop++] = right;

        while (stackTop > 0) {
            right = stack[--stackTop];
            left = stack[--stackTop];

            int span = right - left;

            // Small ranges are finished with insertion sort
            if (span < 16) {
                insertionSortSlots(slots, left, right, kBits);
                continue;
            }

            // Median-of-three pivot
            int mid = left + ((right - left) >>> 1);
            double pl = Double.longBitsToDouble(kBits[slots[left]]);
            double pm = Double.longBitsToDouble(kBits[slots[mid]]);
            double pr = Double.longBitsToDouble(kBits[slots[right]]);

            // The pivot is the median of the prices at left, mid and right: 5, 1, 3 gives 3. This
            // makes sorted or reversed input split near the middle.
            double pivot;
            if (Double.compare(pl, pm) <= 0) {
                if (Double.compare(pm, pr) <= 0) { pivot = pm; } else { if (Double.compare(pl, pr) <= 0) { pivot = pr; } else { pivot = pl; } }
            } else {
                if (Double.compare(pl, pr) <= 0) { pivot = pl; }
                else { if (Double.compare(pm, pr) <= 0) { pivot = pr; } else { pivot = pm; } }
            }

            // After partitioning, j < i; slots in left..j have prices at most the pivot and slots
            // in i..right at least the pivot, so the two ranges are sorted independently.
            int i = left;
            int j = right;

            // Hoare partition
            while (i <= j) {
                while (Double.compare(Double.longBitsToDouble(kBits[slots[i]]), pivot) < 0) i++;
                while (Double.compare(Double.longBitsToDouble(kBits[slots[j]]), pivot) > 0) j--;
                if (i <= j) { int tmp = slots[i]; slots[i] = slots[j]; slots[j] = tmp; i++; j--; }
            }

            // The larger range is pushed first so the smaller one is processed next
            if (left < j && i < right) {
                // Each range takes two stack entries, pushed as left then right and popped in
                // reverse order. Deferring the larger range keeps the number of pending ranges
                // small.
                if (j - left > right - i) {
                    stack[stackTop++] = left;
                    stack[stackTop++] = j;
                    stack[stackTop++] = i;
                    stack[stackTop++] = right;
                } else {
                    stack[stackTop++] = i;
                    stack[stackTop++] = right;
                    stack[stackTop++] = left;
                    stack[stackTop++] = j;
                }
            } else {
                if (left < j) { stack[stackTop++] = left; stack[stackTop++] = j; }
                if (i < right) { stack[stackTop++] = i; stack[stackTop++] = right; }
            }
        }
    }

    /**
     * Stable insertion sort of slots[left..right] by decoded price, used for short ranges.
     */
    private static void insertionSortSlots(int[] slots, int left, int right, long[] kBits) {
        for (int i = left + 1; i <= right; i++) {
            int slot = slots[i];
            double price = Double.longBitsToDouble(kBits[slot]);
            int j = i - 1;
            while (j >= left && Double.compare(Double.longBitsToDouble(kBits[slots[j]]), price) > 0) {
                slots[j + 1] = slots[j];
                j--;
            }
            slots[j + 1] = slot;
        }
    }

    // ==================== SERIALIZATION ====================

    @Override
    public void serializeSorted(ClusterConsumer consumer) {
        // Emits every entry in ascending price with only its first two values; dirty marks are
        // left unchanged.
        if (size == 0) return;
        ensureSortedSlotsView();

        for (int i = 0; i < sortedSlotsSize; i++) {
            int slot = sortedSlots[i];
            double price = Double.longBitsToDouble(keys[slot]);
            double[] entry = values[slot];
            consumer.accept(price, entry[0], entry[1]);
        }
    }

    @Override
    public void serializeSortedOI(ClusterConsumerOI consumer) {
        if (size == 0) return;
        ensureSortedSlotsView();

        for (int i = 0; i < sortedSlotsSize; i++) {
            int slot = sortedSlots[i];
            double price = Double.longBitsToDouble(keys[slot]);
            double[] entry = values[slot];
            // Rows without OI report zero for the four OI values, so the consumer gets the same
            // seven arguments in both modes.
            consumer.accept(price,
                    entry[0],
                    entry[1],
                    valueLength == 6 ? entry[2] : 0.0,
                    valueLength == 6 ? entry[3] : 0.0,
                    valueLength == 6 ? entry[4] : 0.0,
                    valueLength == 6 ? entry[5] : 0.0);
        }
    }

    @Override
    public void serializeDirty(ClusterConsumer consumer) {
        if (dirtyCount == 0) return;

        // With more than 64 dirty slots, the whole sorted view is filtered by the DIRTY bit
        // instead of insertion-sorting the dirty list, whose cost grows quadratically. Both paths
        // emit in ascending price order.
        if (dirtyCount > 64) {
            ensureSortedSlotsView();
            for (int i = 0; i < sortedSlotsSize; i++) {
                int slot = sortedSlots[i];
                if ((state[slot] & DIRTY) == 0) continue;
                double price = Double.longBitsToDouble(keys[slot]);
                double[] entry = values[slot];
                consumer.accept(price, entry[0], entry[1]);
                // Clearing the bit, together with resetting dirtyCount, lets the next write to
                // this slot list it again.
                state[slot] &= ~DIRTY;
            }
            dirtyCount = 0;
            return;
        }

        // Insertion sort dirty slots
        for (int i = 1; i < dirtyCount; i++) {
            int slot = dirtySlots[i];
            double price = Double.longBitsToDouble(keys[slot]);
            int j = i - 1;
            while (j >= 0 && Double.compare(Double.longBitsToDouble(keys[dirtySlots[j]]), price) > 0) {
                dirtySlots[j + 1] = dirtySlots[j];
                j--;
            }
            dirtySlots[j + 1] = slot;
        }

        // The dirty list, now sorted ascending, may be reordered freely because it is discarded
        // when dirtyCount is reset.
        for (int i = 0; i < dirtyCount; i++) {
            int slot = dirtySlots[i];
            double price = Double.longBitsToDouble(keys[slot]);
            double[] entry = values[slot];
            consumer.accept(price, entry[0], entry[1]);
            state[slot] &= ~DIRTY;
        }
        dirtyCount = 0;
    }

    @Override
    public void serializeDirtyOI(ClusterConsumerOI consumer) {
        if (dirtyCount == 0) return;

        // Same two paths as serializeDirty, but the OI values are emitted too, as zero when the
        // table has no OI.
        if (dirtyCount > 64) {
            ensureSortedSlotsView();
            for (int i = 0; i < sortedSlotsSize; i++) {
                int slot = sortedSlots[i];
                if ((state[slot] & DIRTY) == 0) continue;
                double price = Double.longBitsToDouble(keys[slot]);
                double[] entry = values[slot];
                consumer.accept(price,
                        entry[0],
                        entry[1],
                        valueLength == 6 ? entry[2] : 0.0,
                        valueLength == 6 ? entry[3] : 0.0,
                        valueLength == 6 ? entry[4] : 0.0,
                        valueLength == 6 ? entry[5] : 0.0);
                state[slot] &= ~DIRTY;
            }
            dirtyCount = 0;
            return;
        }

        // Insertion sort dirty slots
        for (int i = 1; i < dirtyCount; i++) {
            int slot = dirtySlots[i];
            double price = Double.longBitsToDouble(keys[slot]);
            int j = i - 1;
            while (j >= 0 && Double.compare(Double.longBitsToDouble(keys[dirtySlots[j]]), price) > 0) {
                dirtySlots[j + 1] = dirtySlots[j];
                j--;
            }
            dirtySlots[j + 1] = slot;
        }

        for (int i = 0; i < dirtyCount; i++) {
            int slot = dirtySlots[i];
            double price = Double.longBitsToDouble(keys[slot]);
            double[] entry = values[slot];
            consumer.accept(price,
                    entry[0],
                    entry[1],
                    valueLength == 6 ? entry[2] : 0.0,
                    valueLength == 6 ? entry[3] : 0.0,
                    valueLength == 6 ? entry[4] : 0.0,
                    valueLength == 6 ? entry[5] : 0.0);
            state[slot] &= ~DIRTY;
        }
        dirtyCount = 0;
    }

    public double[] getSortedKeysSnapshot() {
        // An empty table returns one shared empty array. Otherwise a new array of prices in
        // ascending order is built from the sorted view.
        if (size == 0) return EMPTY_KEYS;
        ensureSortedSlotsView();

        int finalSize = sortedSlotsSize;
        double[] out = new double[finalSize];

        for (int i = 0; i < sortedSlotsSize; i++) {
            int slot = sortedSlots[i];
            out[i] = Double.longBitsToDouble(keys[slot]);
        }
        return out;
    }
}
