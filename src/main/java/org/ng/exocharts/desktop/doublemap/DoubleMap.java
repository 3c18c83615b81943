package org.ng.exocharts.desktop.doublemap;

import java.util.Collection;

/**
 * Map from double keys to double[] values. Both implementations here compare keys by the long that
 * MapBenchmark.toBits returns, not by double equality.
 */
public interface DoubleMap {

	/**
	 * Returns the number of entries in this map.
	 *
	 * @return the map size
	 */
	int size();

	/**
	 * Returns {@code true} if the specified double key is present.
	 *
	 * @param key the key to test
	 * @return {@code true} if the key is present
	 */
	boolean containsKey(double key);

	/**
	 * Returns the value associated with {@code key}, or {@code null}
	 * if the key is not present.
	 *
	 * @param key the key to look up
	 * @return the associated value, or {@code null}
	 */
	double[] get(double key);

	/**
	 * Associates {@code value} with {@code key} and returns the previous
	 * value, or {@code null} if there was none.
	 *
	 * @param key   the key
	 * @param value the value to associate
	 * @return the previous value, or {@code null}
	 */
	double[] put(double key, double[] value);

	/**
	 * Removes all entries from this map.
	 */
	void clear();

	/**
	 * Returns a view of the values contained in this map.
	 *
	 * @return a view of all values
	 */
	Collection<double[]> values();
}
