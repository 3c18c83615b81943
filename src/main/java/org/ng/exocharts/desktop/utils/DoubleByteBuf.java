package org.ng.exocharts.desktop.utils;

import java.util.Arrays;

/**
 * A growable frame of doubles that a connector fills and publishes, for example an order-book frame
 * {@code 0, [-3,-3], bid p,q..., -1,-1, ask p,q..., -2,-2, best bid, best ask}. Consumers read it
 * with size and get. Frames come from {@link SerializerPool#acquire}.
 */
public final class DoubleByteBuf {

    private double[] values;
    private int size;

    DoubleByteBuf(int capacity) {
        this.values = new double[Math.max(capacity, 4)];
    }

    public void add(double value) {
        if (size == values.length) values = Arrays.copyOf(values, values.length * 2);
        values[size++] = value;
    }

    /**
     * Empties the frame, keeping its room.
     */
    public void clear() {
        size = 0;
    }

    /**
     * Number of doubles in the frame.
     */
    public int size() {
        return size;
    }

    public double get(int index) {
        if (index < 0 || index >= size) throw new IndexOutOfBoundsException(index);
        return values[index];
    }

    /**
     * A copy of the doubles in the frame.
     */
    public double[] toArray() {
        return Arrays.copyOf(values, size);
    }
}
