/*
 * Keeps entries in two parallel arrays sorted by the long bit pattern that MapBenchmark.toBits
 * gives each double key, so lookups are binary searches and inserts shift the tail right by one. A
 * put that hits an existing key replaces the value in place. A miss decodes the insertion point,
 * calls grow when the arrays are full, then shifts and writes. values() hands the map to
 * SortedValueCollection, and SortedValueIterator reads the values array from index 0 up to size,
 * which is ascending key order.
 */
package org.ng.exocharts.desktop.doublemap;

import java.util.Arrays;
import java.util.Collection;

public class BinarySearchArrayMap implements DoubleMap {

	public long[]     keys;
	public double[][] values;
	public int        size;

	public BinarySearchArrayMap(int initialSize) {
		// A floor of 8 slots means grow, which doubles size, never has to double zero; for
		// example, an initialSize of 3 gives 8 slots.
		final var sz = Math.max(8, initialSize);
		keys   = new long[sz];
		values = new double[sz][];
		size   = 0;
	}

	private void grow() {
		if (size < keys.length) return;
		// This is reached only when size equals keys.length, so size << 1 doubles the capacity,
		// for example from 8 to 16.
		keys = Arrays.copyOf(keys, size << 1);
		values = Arrays.copyOf(values, size << 1);
	}

	// returns the index of the key, or -(insertion point + 1) if absent
	private int binarySearch(long key) {
		int lo = 0;
		int hi = size - 1;
		while (lo <= hi) {
			final var mid = (lo + hi) >>> 1;
			final var cmp = Long.compare(keys[mid], key);
			if      (cmp < 0) lo = mid + 1;
			else if (cmp > 0) hi = mid - 1;
			else              return mid;
		}
		// With keys {10, 20, 30} and a search for 25, the loop ends with lo = 2 and returns -3;
		// put decodes that as -(-3) - 1 = 2.
		return -(lo + 1);
	}

	@Override
	public int size() {
		return size;
	}

	@Override
	public boolean containsKey(double key) {
		return binarySearch(MapBenchmark.toBits(key)) >= 0;
	}

	@Override
	public double[] get(double key) {
		final var idx = binarySearch(MapBenchmark.toBits(key));
		return idx >= 0 ? values[idx] : null;
	}

	@Override
	public double[] put(double key, double[] value) {
		MapBenchmark.checkLength(value);
		final var bits = MapBenchmark.toBits(key);
		final var idx = binarySearch(bits);
		if (idx >= 0) {
			final var old = values[idx];
			values[idx] = value;
			return old;
		}
		final var insertAt = -idx - 1;
		grow();
		// Appending at index size needs no shift.
		if (insertAt < size) {
			System.arraycopy(keys, insertAt, keys, insertAt + 1, size - insertAt);
			System.arraycopy(values, insertAt, values, insertAt + 1, size - insertAt);
		}
		keys[insertAt] = bits;
		values[insertAt] = value;
		size++;
		return null;
	}

	@Override
	public void clear() {
		// Only the count is reset; old entries stay in the arrays but lie beyond size, where
		// search and iteration never look.
		size = 0;
	}
	
	@Override
	public Collection<double[]> values() {
		return new SortedValueCollection(this, this);
	}

}
