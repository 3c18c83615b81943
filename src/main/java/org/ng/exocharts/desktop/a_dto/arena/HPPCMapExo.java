/*
 * Stores per-price arrays of doubles in an open-addressing table keyed by the raw bit pattern of
 * each price, and records which slots changed so they can be streamed out as deltas. Writes enter
 * through put, accumulate or addOI; the last two go through getOrCreateSlot, and every write calls
 * markSlotDirty, which sets a state bit and appends the slot to dirtySlots. The serializeDirty
 * methods emit only those slots in ascending price order and then reset the dirty list. Readers
 * can also walk all entries in price order through a lazily rebuilt sorted-key buffer that
 * inserts, resizes and clear invalidate. A one-slot cache of the last price looked up speeds up
 * repeated hits on the same level.
 */
package org.ng.exocharts.desktop.a_dto.arena;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.ObjDoubleConsumer;

/**
 * Open-addressing hash map with double keys and double[] values.
 * 
 * Extended with dirty slot tracking for delta-based streaming serialization.
 */
public class HPPCMapExo implements TickCollossum {
    
    /**
     * Returned by the sorted-key methods when the map has no entries, so they never return null.
     */
    private static final double[] EMPTY_KEYS = new double[0];

    // Keys are stored as their long bit patterns
    private long[] keys;
    /**
     * Parallel to keys; each entry is the value array for the slot, or null where the slot is not
     * FULL.
     */
    private double[][] values;
    /**
     * Bit flags per slot: FULL marks a live entry and DIRTY marks one changed since the last dirty
     * serialization, so a changed entry holds FULL | DIRTY.
     */
    private byte[] state;
    private int size;
    private int capacity;
    /**
     * Holds capacity * LOAD_FACTOR; an insertion that finds size at or above it doubles the table
     * first.
     */
    private int resizeThreshold;
    
    private static final byte EMPTY = 0;
    private static final byte FULL = 1;
    private static final byte DIRTY = 2;
    private static final float LOAD_FACTOR = 0.7f;
    
    // Dirty slot tracking for delta serialization
    private int[] dirtySlots;
    /**
     * Number of valid leading entries in dirtySlots; the DIRTY bit stops a slot from being listed
     * twice.
     */
    private int dirtyCount;
    
    // Optimized access (keys sorted)
    private double[] sortedKeysBuffer = null;
    private int sortedKeysBufferValidSize = 0;
    /**
     * Set by any change to the key set so the next sorted access rebuilds the buffer instead of
     * reusing it.
     */
    private boolean sortedKeysDirty = true;
    
    // Single slot cache for the last accessed price
    private double cachedPrice = Double.NaN;
    /**
     * NaN never compares equal, so the cache misses until a lookup stores a real price here.
     */
    private int cachedSlot = -1;

    private final boolean withOI;
    private final int valueLength;

    public HPPCMapExo(int initialCapacity) {
        this(initialCapacity, false);
    }

    public HPPCMapExo(int initialCapacity, boolean withOI) {
        this.withOI = withOI;
        // Two columns hold the non-ask and ask volumes; the OI layout adds four more at indices 2
        // to 5 for addOI.
        this.valueLength = withOI ? 6 : 2;
        int cap = 16;
        int targetCap = Math.max(16, initialCapacity);
        // Sizes the table so initialCapacity entries fit under the load factor: 100 gives ceil(100
        // / 0.7) = 143, so cap doubles from 16 up to 256 and the threshold becomes 179.
        int needed = (int) Math.ceil(targetCap / LOAD_FACTOR);
        while (cap < needed) cap <<= 1;
        
        this.capacity = cap;
        this.resizeThreshold = (int) (capacity * LOAD_FACTOR);
        this.keys = new long[capacity];
        this.values = new double[capacity][];
        this.state = new byte[capacity];
        
        // Initialize dirty tracking arrays
        this.dirtySlots = new int[Math.max(64, initialCapacity)];
        this.dirtyCount = 0;
        
        this.size = 0;
    }

    // =========================================================================
    //  Helpers
    // =========================================================================

    @Override
    public void replace(double price, double value, boolean deBlock) {
        // No-op
    }

    // +0.0 and -0.0 map to the same key
    private static long toKey(double price) {
        // The comparison is true for both +0.0 and -0.0, so both become bit pattern 0L and share
        // one slot.
        if (price == 0.0d) {
            return 0L;
        }
        return Double.doubleToLongBits(price);
    }
    
    /**
     * Open-addressing with linear probing using long bit patterns.
     * Returns the slot of the key, or the bitwise complement of the free slot where it would go.
     */
    private int findSlot(long keyBits) {
        // Capacity is always a power of two, so masking with capacity - 1 wraps indices without a
        // modulo.
        int mask = capacity - 1;
        // Long-specific hash mixing for bit distribution
        long h = keyBits * 0x9E3779B97F4A7C15L;
        // Multiplies the bits by a fixed 64-bit constant and folds the high half into the low half
        // so that the low bits used by the mask depend on the whole key.
        int idx = (int)(h ^ (h >>> 32)) & mask;
        
        // Probing stops at the first slot without the FULL bit; entries are only dropped all at
        // once by clear, so no gap can split a probe chain.
        while ((state[idx] & FULL) != 0) {
            long existingKey = keys[idx];
            if (existingKey == keyBits) return idx;
            idx = (idx + 1) & mask;
        }
        // A miss returns a negative value, so callers test idx >= 0 for a hit and complement again
        // to get the free slot: free slot 5 comes back as -6.
        return ~idx;
    }
    
    private void resize() {
        int newCapacity = capacity * 2;
        long[] oldKeys = keys;
        double[][] oldValues = values;
        byte[] oldState = state;
        int oldCapacity = capacity;
        
        this.capacity = newCapacity;
        this.resizeThreshold = (int) (capacity * LOAD_FACTOR);
        this.keys = new long[capacity];
        this.values = new double[capacity][];
        this.state = new byte[capacity];
        
        // Rebuild dirty list
        int currentDirtyCount = 0;
        // Grows the dirty list to the new capacity so it can hold every entry without a bounds
        // check in the copy loop.
        if (dirtySlots.length < capacity) {
            dirtySlots = new int[capacity];
        }
        
        for (int i = 0; i < oldCapacity; i++) {
            if ((oldState[i] & FULL) != 0) {
                // Every key is unique, so each lookup in the new table misses and its complement
                // is the free slot to fill.
                int newIdx = ~findSlot(oldKeys[i]);
                keys[newIdx] = oldKeys[i];
                values[newIdx] = oldValues[i];
                
                // Preserve dirty state if it was dirty
                if ((oldState[i] & DIRTY) != 0) {
                    // Slot indices change in the new table, so the dirty list is rebuilt from the
                    // DIRTY bits rather than copied.
                    state[newIdx] = (byte) (FULL | DIRTY);
                    dirtySlots[currentDirtyCount++] = newIdx;
                } else {
                    state[newIdx] = FULL;
                }
            }
        }
        this.dirtyCount = currentDirtyCount;
        
        this.sortedKeysDirty = true;
        // The cached slot points into the old table, so it must be dropped.
        this.cachedPrice = Double.NaN;
        this.cachedSlot = -1;
    }

    private void markSlotDirty(int slotIndex) {
        if ((state[slotIndex] & DIRTY) != 0) return; // Already dirty
        state[slotIndex] |= DIRTY;
        
        // Ensure capacity in dirtySlots array
        if (dirtyCount >= dirtySlots.length) {
            // Doubles the list when full; the array is kept between serializations so the steady
            // state allocates nothing.
            int[] newArr = new int[dirtySlots.length * 2];
            System.arraycopy(dirtySlots, 0, newArr, 0, dirtyCount);
            dirtySlots = newArr;
        }
        dirtySlots[dirtyCount++] = slotIndex;
    }

    // =========================================================================
    //  Write/Read Operations
    // =========================================================================

    public void put(double price, double[] value) {
        // Rejects non-finite prices, null arrays and arrays shorter than the configured layout, so
        // serializers can read indices 0 and 1, and addOI indices up to 5, without checks.
        if (!Double.isFinite(price)) return;
        if (value == null) return;
        if (value.length < valueLength) return; 

        long keyBits = toKey(price);
        int idx = findSlot(keyBits);
        
        if (idx >= 0) {
            // Stores the caller's array itself, so later changes by the caller show up in the map;
            // an update to an existing key leaves the sorted keys valid.
            values[idx] = value;
            markSlotDirty(idx);
            return;
        }
        idx = ~idx;

        // Resizing before the insert keeps the load under the threshold; the free slot found
        // earlier belongs to the old table, so it is looked up again.
        if (size >= resizeThreshold) {
            resize();
            idx = ~findSlot(keyBits);
        }
        
        keys[idx] = keyBits;
        values[idx] = value;
        state[idx] = FULL;
        size++;
        sortedKeysDirty = true;
        
        markSlotDirty(idx);
    }

    public double[] get(double price) {
        int idx = findSlot(toKey(price));
        return (idx >= 0) ? values[idx] : null;
    }
    
    public double[] get(double price, boolean standardMode) {
        int idx;
        // Check the single slot cache first
        if (price == cachedPrice && cachedSlot >= 0 && (state[cachedSlot] & FULL) != 0) {
            if (keys[cachedSlot] == toKey(price)) {
                return values[cachedSlot];
            }
            idx = findSlot(toKey(price));
        } else {
            idx = findSlot(toKey(price));
        }
        
        // Misses leave the cache unchanged; only hits replace it.
        if (idx < 0) return null;
        cachedPrice = price;
        cachedSlot = idx;
        return values[idx];
    }

    public int size() {
        return size;
    }

    @Override
    public boolean isEmpty() {
        return size == 0;
    }

    public void clear() {
        // Only the state flags are reset; old keys and arrays stay in place until a later insert
        // overwrites them, and the sorted buffer is kept for reuse.
        Arrays.fill(state, 0, capacity, EMPTY);
        size = 0;
        dirtyCount = 0;
        sortedKeysDirty = true;
        sortedKeysBufferValidSize = 0;
        cachedPrice = Double.NaN;
        cachedSlot = -1;
    }
    
    @Override
    public void close() {
        clear();
    }

    // =========================================================================
    //  Sorted Access
    // =========================================================================

    public double[] getSortedKeysBuffered() {
        // Returns the internal buffer, which may be longer than size; only the first size entries
        // are valid and callers must not change them.
        if (size == 0) return EMPTY_KEYS;
        if (sortedKeysDirty || sortedKeysBuffer == null || sortedKeysBufferValidSize != size) {
            if (sortedKeysBuffer == null || sortedKeysBuffer.length < size) {
                sortedKeysBuffer = new double[Math.max(size, 16)];
            }
            int idx = 0;
            for (int i = 0; i < capacity; i++) {
                if ((state[i] & FULL) != 0) {
                    // Keys are rebuilt from their bit patterns, so a zero price always reads back
                    // as +0.0.
                    sortedKeysBuffer[idx++] = Double.longBitsToDouble(keys[i]);
                }
            }
            Arrays.sort(sortedKeysBuffer, 0, size);
            sortedKeysBufferValidSize = size;
            sortedKeysDirty = false;
        }
        return sortedKeysBuffer;
    }

    @FunctionalInterface
    public interface ClusterConsumer {
        void accept(double price, double[] data);
    }

    public void forEachSortedPrimitive(ClusterConsumer consumer) {
        if (size == 0) return;
        double[] sorted = getSortedKeysBuffered();
        for (int i = 0; i < size; i++) {
            double key = sorted[i];
            // Each sorted key is looked up again to find its slot, so one ordered pass costs one
            // probe per entry.
            int idx = findSlot(toKey(key));
            if (idx >= 0) consumer.accept(key, values[idx]);
        }
    }

    // =========================================================================
    //  Collossum Interface Implementation
    // =========================================================================

    private int getOrCreateSlot(double price) {
        // Price must be finite
        if (!Double.isFinite(price)) return -1;

        // Non-finite prices are refused above, so NaN bits never enter the table.
        long keyBits = toKey(price);
        int idx;

        // Avoid findSlot if price matches last used
        if (price == cachedPrice && cachedSlot >= 0 && (state[cachedSlot] & FULL) != 0) {
            if (keys[cachedSlot] == keyBits) {
                return cachedSlot;
            }
            idx = findSlot(keyBits);
        } else {
            idx = findSlot(keyBits);
        }

        // A hit only refreshes the cache; callers mark the slot dirty after changing its values.
        if (idx >= 0) {
            this.cachedPrice = price;
            this.cachedSlot = idx;
            return idx;
        }
        
        idx = ~idx;

        if (size >= resizeThreshold) {
            resize();
            idx = ~findSlot(keyBits);
        }

        keys[idx] = keyBits;
        // New prices start with a zeroed array of the configured length, so accumulate and addOI
        // can add to it directly.
        values[idx] = new double[valueLength];
        state[idx] = FULL;
        size++;
        sortedKeysDirty = true;
        
        this.cachedPrice = price;
        this.cachedSlot = idx;
        
        return idx;
    }

    @Override
    public void accumulate(double price, double volume, boolean isAsk) {
        if (!Double.isFinite(price) || !Double.isFinite(volume)) return;

        int idx = getOrCreateSlot(price);
        if (idx < 0) return;

        double[] data = values[idx];
        if (isAsk) {
            // Index 1 sums ask volume and index 0 sums all other volume.
            data[1] += volume;
        } else {
            data[0] += volume;
        }
        markSlotDirty(idx);
    }

    @Override
    public void addOI(double price, int column, double deltaOI) {
        if (!withOI) return;
        // Columns 1 to 4 map to array indices 2 to 5; column 3, for example, adds to data[4].
        if (column < 1 || column > 4) return;
        if (!Double.isFinite(price) || !Double.isFinite(deltaOI)) return;

        int idx = getOrCreateSlot(price);
        if (idx < 0) return;

        // The withOI check above guarantees these arrays were created with six columns.
        values[idx][1 + column] += deltaOI;
        markSlotDirty(idx);
    }

    @Override
    public int getClusterCount() {
        return size;
    }

    @Override
    public boolean isWithOI() {
        return withOI;
    }

    @Override
    public void serializeSorted(TickCollossum.ClusterConsumer consumer) {
        if (size == 0) return;

        double[] sortedKeys = getSortedKeysBuffered();
        for (int i = 0; i < size; i++) {
            double price = sortedKeys[i];
            int idx = findSlot(toKey(price));
            if (idx >= 0) {
                double[] data = values[idx];
                consumer.accept(price, data[0], data[1]);
            }
        }
    }

    @Override
    public void serializeSortedOI(ClusterConsumerOI consumer) {
        if (size == 0) return;

        double[] sortedKeys = getSortedKeysBuffered();
        for (int i = 0; i < size; i++) {
            double price = sortedKeys[i];
            int idx = findSlot(toKey(price));
            if (idx >= 0) {
                double[] data = values[idx];
                // Maps without the OI layout report zero for the four OI fields.
                consumer.accept(price, data[0], data[1],
                    (valueLength > 2) ? data[2] : 0,
                    (valueLength > 3) ? data[3] : 0,
                    (valueLength > 4) ? data[4] : 0,
                    (valueLength > 5) ? data[5] : 0);
            }
        }
    }

    @Override
    public void serializeDirty(TickCollossum.ClusterConsumer consumer) {
        if (dirtyCount == 0) return;
        
        // Insertion sort of dirty slots by price
        for (int i = 1; i < dirtyCount; i++) {
            int curSlot = dirtySlots[i];
            double curPrice = Double.longBitsToDouble(keys[curSlot]);
            int j = i - 1;
            while (j >= 0 && Double.compare(Double.longBitsToDouble(keys[dirtySlots[j]]), curPrice) > 0) {
                dirtySlots[j + 1] = dirtySlots[j];
                j = j - 1;
            }
            dirtySlots[j + 1] = curSlot;
        }
        
        for (int i = 0; i < dirtyCount; i++) {
            int idx = dirtySlots[i];
            double price = Double.longBitsToDouble(keys[idx]);
            double[] data = values[idx];
            consumer.accept(price, data[0], data[1]);
            
            // Clear dirty flag
            state[idx] &= ~DIRTY;
        }
        // Resetting the count empties the list; the array is kept for reuse.
        dirtyCount = 0;
    }

    @Override
    public void serializeDirtyOI(ClusterConsumerOI consumer) {
        if (dirtyCount == 0) return;
        
        // Insertion sort of dirty slots by price
        for (int i = 1; i < dirtyCount; i++) {
            int curSlot = dirtySlots[i];
            double curPrice = Double.longBitsToDouble(keys[curSlot]);
            int j = i - 1;
            while (j >= 0 && Double.compare(Double.longBitsToDouble(keys[dirtySlots[j]]), curPrice) > 0) {
                dirtySlots[j + 1] = dirtySlots[j];
                j = j - 1;
            }
            dirtySlots[j + 1] = curSlot;
        }
        
        for (int i = 0; i < dirtyCount; i++) {
            int idx = dirtySlots[i];
            double price = Double.longBitsToDouble(keys[idx]);
            double[] data = values[idx];
            consumer.accept(price, data[0], data[1],
                (valueLength > 2) ? data[2] : 0,
                (valueLength > 3) ? data[3] : 0,
                (valueLength > 4) ? data[4] : 0,
                (valueLength > 5) ? data[5] : 0);
            
            // Clear dirty flag
            state[idx] &= ~DIRTY;
        }
        // Dirty state is shared with serializeDirty, so calling either one drains the list for
        // both.
        dirtyCount = 0;
    }

    // =========================================================================
    //  Data Transfer Support
    // =========================================================================

    /**
     * Returns the length of any single value array in the map, or 0 if the map is empty.
     */
    public int getAnyValueLength() {
        // Reports the configured layout width, 2 or 6, and not the length of any stored array.
        return size > 0 ? valueLength : 0;
    }

    public double[] getSortedKeys() {
        if (size == 0) return EMPTY_KEYS;
        // Unlike getSortedKeysBuffered, returns an exact-size copy that callers may keep or
        // change.
        double[] res = new double[size];
        System.arraycopy(getSortedKeysBuffered(), 0, res, 0, size);
        return res;
    }

    /**
     * Copies sorted keys into a pre-allocated array.
     * 
     * @param destination Array to receive the keys.
     * @return Number of keys copied, or 0 if the array is missing, too small or the map is empty.
     */
    public int getSortedKeysInto(double[] destination) {
        if (size == 0 || destination == null) return 0;
        if (destination.length < size) return 0;
        // Copies only the valid prefix, so a destination longer than size keeps its trailing
        // contents.
        double[] buf = getSortedKeysBuffered();
        System.arraycopy(buf, 0, destination, 0, size);
        return size;
    }

    public Collection<double[]> values() {
        Collection<double[]> list = new ArrayList<>(size);
        // Walks slots in table order, so entries come out in hash order and not by price.
        for (int i = 0; i < capacity; i++) {
            if ((state[i] & FULL) != 0) {
                list.add(values[i]);
            }
        }
        return list;
    }

    public Set<Double> keys() {
        Set<Double> set = new HashSet<>(size);
        for (int i = 0; i < capacity; i++) {
            if ((state[i] & FULL) != 0) {
                // Keys are boxed; +0.0 and -0.0 were merged on insert, so at most one zero
                // appears.
                set.add(Double.longBitsToDouble(keys[i]));
            }
        }
        return set;
    }

    public void forEachSorted(BiConsumer<Double, double[]> consumer) {
        if (size == 0) return;
        double[] sorted = getSortedKeysBuffered();
        for (int i = 0; i < size; i++) {
            double key = sorted[i];
            int idx = findSlot(toKey(key));
            // Same lookup per sorted key as forEachSortedPrimitive, but with boxed Double keys.
            if (idx >= 0) consumer.accept(key, values[idx]);
        }
    }

    public boolean get(double price, double[] dest) {
        double[] val = get(price);
        if (val == null) return false;
        // Copies the shorter of the two lengths, so a short destination gets only the leading
        // columns.
        System.arraycopy(val, 0, dest, 0, Math.min(val.length, dest.length));
        return true;
    }

    public void forEach(ObjDoubleConsumer<double[]> consumer) {
        for (int i = 0; i < capacity; i++) {
            if ((state[i] & FULL) != 0) {
                // Visits in slot order and passes the value array first, then the price, as
                // ObjDoubleConsumer requires.
                consumer.accept(values[i], Double.longBitsToDouble(keys[i]));
            }
        }
    }
}
