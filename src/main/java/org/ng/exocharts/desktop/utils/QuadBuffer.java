/*
 * Keeps a bounded, time-ordered series of samples in four parallel deques, each sample being a
 * primary and a secondary double, a timestamp and an int. It serializes them, after four header
 * doubles, into a little-endian pooled direct Netty buffer. add evicts the oldest sample from all
 * four deques together, so index i refers to the same sample in each.
 */
package org.ng.exocharts.desktop.utils;

import com.carrotsearch.hppc.DoubleArrayDeque;
import com.carrotsearch.hppc.IntArrayDeque;
import com.carrotsearch.hppc.LongArrayDeque;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.PooledByteBufAllocator;

import java.nio.ByteOrder;

public class QuadBuffer {
    private final int maxCapacity;
    private final DoubleArrayDeque
            primaryValues,
            secondaryValues;

    private final LongArrayDeque ts;
    private final IntArrayDeque aggrConnID;

    public QuadBuffer(int capacity) {
        this.maxCapacity = capacity;
        primaryValues = new DoubleArrayDeque();
        secondaryValues = new DoubleArrayDeque();
        ts = new LongArrayDeque();
        aggrConnID = new IntArrayDeque();
    }

    public void add(double val, double val2, long timestamp, int aggrConnID) {
        // Once full, e.g. capacity 3 holding a, b, c, adding d leaves b, c, d.
        if (primaryValues.size() >= maxCapacity) {
            primaryValues.removeFirst();
            secondaryValues.removeFirst();
            ts.removeFirst();
            this.aggrConnID.removeFirst();
        }
        primaryValues.addLast(val);
        secondaryValues.addLast(val2);
        ts.addLast(timestamp);
        this.aggrConnID.addLast(aggrConnID);
    }

    public ByteBuf toBuf(double minPrice, double maxPrice, double highest, double lowest) {
        // The returned buffer comes from Netty's pool, and releasing it is up to the caller.
        ByteBuf buf = allocate(primaryValues.size());
        buf.writeDouble(minPrice);
        buf.writeDouble(maxPrice);
        buf.writeDouble(highest);
        buf.writeDouble(lowest);

        double[] prices = primaryValues.toArray();
        double[] bid_ask = secondaryValues.toArray();
        long[] ts = this.ts.toArray();
        int[] aCount = this.aggrConnID.toArray();

        for (int i = 0; i < prices.length; i++) {
            buf.writeDouble(prices[i]);
            buf.writeDouble(bid_ask[i]);
            // The timestamp and the int are widened to double, so every record is four 8-byte
            // doubles.
            buf.writeDouble(ts[i]);
            buf.writeDouble(aCount[i]);
        }

        return buf;
    }


    public void destroy() {
        // Releases the storage of all four deques.
        primaryValues.release();
        secondaryValues.release();
        ts.release();
        aggrConnID.release();
    }

    public int size() {
        return primaryValues.size();
    }

    public static ByteBuf allocate(int capacity) {
        // (4 поля по 8 байт + capacity * (4 поля по 8 байт))
        int size = (4 + capacity * 4) * 8;
        ByteBuf buf = PooledByteBufAllocator.DEFAULT.directBuffer(size);
        return buf.order(ByteOrder.LITTLE_ENDIAN);
    }

}
