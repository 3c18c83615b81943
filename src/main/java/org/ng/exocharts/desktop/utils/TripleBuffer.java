/*
 * Keeps a sliding window of the latest (first, second, timestamp) triples in three parallel deques
 * that grow and shrink together, and serialises it into a pooled direct Netty buffer of
 * little-endian doubles. add drops the oldest triple once maxCapacity is reached, and toBuf writes
 * a four-double header followed by the triples from oldest to newest.
 */
package org.ng.exocharts.desktop.utils;

import com.carrotsearch.hppc.DoubleArrayDeque;
import com.carrotsearch.hppc.LongArrayDeque;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.PooledByteBufAllocator;

import java.nio.ByteOrder;

public class TripleBuffer {
    private final int maxCapacity;
    private final DoubleArrayDeque firstValues;
    private final DoubleArrayDeque secondValues;
    private final LongArrayDeque timestamps;

    public TripleBuffer(int maxCapacity) {
        this.maxCapacity = maxCapacity;
        this.firstValues = new DoubleArrayDeque();
        this.secondValues = new DoubleArrayDeque();
        this.timestamps = new LongArrayDeque();
    }

    public void add(double first, double second, long time) {
        // Checking firstValues alone is enough because every add and eviction touches all three
        // deques in the same step.
        if (this.firstValues.size() >= maxCapacity) {
            this.firstValues.removeFirst();
            this.secondValues.removeFirst();
            this.timestamps.removeFirst();
        }
        this.firstValues.addLast(first);
        this.secondValues.addLast(second);
        this.timestamps.addLast(time);
    }

    public ByteBuf toBuf(double startTime, double timescale, double y2Start, double y2Timescale) {
        ByteBuf buf = allocate(this.firstValues.size());
        buf.writeDouble(startTime);
        buf.writeDouble(timescale);
        buf.writeDouble(y2Start);
        buf.writeDouble(y2Timescale);

        double[] firstArr = this.firstValues.toArray();
        double[] secondArr = this.secondValues.toArray();
        long[] timeArr = this.timestamps.toArray();

        for (int i = 0; i < firstArr.length; i++) {
            buf.writeDouble(firstArr[i]);
            buf.writeDouble(secondArr[i]);
            // The long timestamp is widened to double so every field in a record is eight bytes
            // wide.
            buf.writeDouble(timeArr[i]);
        }
        // The buffer is pooled and reference-counted; the caller owns it and must release it.
        return buf;
    }

    public void destroy() {
        this.firstValues.release();
        this.secondValues.release();
        this.timestamps.release();
    }

    public int size() { return this.firstValues.size(); }

    public static ByteBuf allocate(int capacity){
        // Eight bytes per double: a capacity of 100 gives (2 + 300) * 8 = 2416 bytes.
        return PooledByteBufAllocator.DEFAULT.directBuffer((2 + (capacity * 3)) * 8).order(ByteOrder.LITTLE_ENDIAN);
    }
}
