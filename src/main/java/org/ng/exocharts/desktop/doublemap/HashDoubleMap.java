/*
 * Implements an open-addressing hash map with linear probing over parallel key and value arrays.
 * The capacity is a power of two, so a bit mask takes the place of a modulo. A key's bits go
 * through MapBenchmark.mix and the mask to find a start slot, and lookups step forward one slot at
 * a time until they reach the key or an EMPTY slot. put writes into the first empty slot found.
 * Once size exceeds threshold, put doubles the table through rehash, so EMPTY slots always remain
 * for probe loops to stop at. There is no removal, so probe chains never break.
 */
package org.ng.exocharts.desktop.doublemap;

import java.util.Arrays;
import java.util.Collection;

public class HashDoubleMap implements DoubleMap {

	public long[]     keys;
	public double[][] values;
	public int        size;
	public int        threshold;
	public final float loadFactor;
	public int mask;

	/**
	 * Marks an unused slot; the keys array is filled with it on construction, on rehash and on
	 * clear.
	 */
	public static final long EMPTY = -1L;

	public HashDoubleMap(int expectedSize) {
		this(expectedSize, 0.66f);
	}

	public HashDoubleMap(int expectedSize, float loadFactor) {
		// A load factor of 1 or more would let the table fill completely, and the probe loops
		// would then never find an EMPTY slot to stop at.
		if (loadFactor <= 0f || loadFactor >= 1f)
			throw new IllegalArgumentException("loadFactor must be in (0,1)");
		this.loadFactor = loadFactor;
		// Sizes the table so expectedSize entries fit under loadFactor; for example, 100 entries
		// at 0.66 asks for at least 152 slots before nextPowerOfTwo rounds the count.
		final var cap = MapBenchmark.nextPowerOfTwo(Math.max(8, (int) Math.ceil(expectedSize / loadFactor)));
		keys   = new long[cap];
		Arrays.fill(keys, EMPTY);
		values = new double[cap][];
		mask = cap - 1;
		// For example, 256 slots × 0.66 = 168.96, which truncates to 168.
		threshold = (int) (cap * loadFactor);
		size = 0;
	}

	// linear probing: returns the slot holding bits, or the first empty slot
	private int probe(long bits) {
		var idx = (int) MapBenchmark.mix(bits) & mask;
		while (true) {
			final var k = keys[idx];
			if (k == EMPTY) return idx;
			if (Long.compare(k, bits) == 0) return idx;
			idx = (idx + 1) & mask;
		}
	}

	private void rehash(int newCap) {
		final var oldKeys   = keys;
		final var oldValues = values;
		keys   = new long[newCap];
		Arrays.fill(keys, EMPTY);
		values = new double[newCap][];
		mask = newCap - 1;
		threshold = (int) (newCap * loadFactor);
		var i = 0;
		final var len = oldKeys.length;
		while (i < len) {
			final var k = oldKeys[i];
			if (k != EMPTY) {
				var idx = (int) MapBenchmark.mix(k) & mask;
				// Keys moved from the old table are already distinct, so only an empty slot is
				// searched for and no key comparison is needed.
				while (keys[idx] != EMPTY) {
					idx = (idx + 1) & mask;
				}
				keys[idx]   = k;
				values[idx] = oldValues[i];
			}
			i++;
		}
	}

	@Override
	public int size() {
		return size;
	}

	@Override
	public boolean containsKey(double key) {
		final var bits = MapBenchmark.toBits(key);
		var idx = (int) MapBenchmark.mix(bits) & mask;
		while (true) {
			final var k = keys[idx];
			if (k == EMPTY) return false;
			if (Long.compare(k, bits) == 0) return true;
			idx = (idx + 1) & mask;
		}
	}

	@Override
	public double[] get(double key) {
		final var bits = MapBenchmark.toBits(key);
		var idx = (int) MapBenchmark.mix(bits) & mask;
		while (true) {
			final var k = keys[idx];
			if (k == EMPTY) return null;
			if (Long.compare(k, bits) == 0) return values[idx];
			idx = (idx + 1) & mask;
		}
	}

	@Override
	public double[] put(double key, double[] value) {
		MapBenchmark.checkLength(value);
		final var bits = MapBenchmark.toBits(key);
		var idx = probe(bits);
		// probe returns either the matching slot or an empty one; comparing the key stored there
		// tells a replacement from an insert.
		if (Long.compare(keys[idx], bits) == 0) {
			final var old = values[idx];
			values[idx] = value;
			return old;
		}
		keys[idx]   = bits;
		values[idx] = value;
		// The new entry is written before the resize, so rehash moves it along with the rest.
		if (++size > threshold) rehash(keys.length << 1);
		return null;
	}

	@Override
	public void clear() {
		Arrays.fill(keys, EMPTY);
		Arrays.fill(values, null);
		size = 0;
	}
	
	@Override
	public Collection<double[]> values() {
		return new HashValueCollection(this, this);
	}

}
