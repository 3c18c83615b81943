/*
 * Stores trades as three parallel arrays of price, volume and connection count, with add writing
 * at index size. clear only resets size, so capacity and old values stay in place.
 */
package org.ng.exocharts.desktop.a_dto.chart;

import java.util.Arrays;

public class AggrBigTradeBuffer {
    private static final int INITIAL_CAPACITY = 128;

    public double[] prices = new double[INITIAL_CAPACITY];
    public double[] vols = new double[INITIAL_CAPACITY];
    public int[] counts = new int[INITIAL_CAPACITY];
    public int size = 0;
    private Integer[] sortIndices = null;

    public AggrBigTradeBuffer() {
    }

    public void clear() {
        size = 0;
    }

    public void add(double price, double volume, int connCount) {
        ensureCapacity();
        prices[size] = price;
        vols[size] = volume;
        counts[size] = connCount;
        size++;
    }

    /**
     * Doubles all three arrays together once full. For example, the 129th add grows them from 128
     * to 256 slots, copying the existing entries.
     */
    private void ensureCapacity() {
        if (size >= prices.length) {
            int newCap = prices.length * 2;
            prices = Arrays.copyOf(prices, newCap);
            vols = Arrays.copyOf(vols, newCap);
            counts = Arrays.copyOf(counts, newCap);
        }
    }

    public boolean isEmpty() {
        return size == 0;
    }
}
