package org.ng.exocharts.desktop.connectors.common;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A reusable double pair holder.
 * Uses a single sequence counter for both values to ensure consistency.
 */
public final class SequencedDoublePair {

    public  volatile double d1;
    public  volatile double d2;
    private final AtomicInteger sequence = new AtomicInteger(0);

    /**
     * Set the values of the pair with a sequencing lock.
     * This ensures that readers will not see partially updated values.
     *
     * @param first The first double value
     * @param second The second double value
     */
    public void set(double first, double second) {
        // This is a seqlock. The count is odd while writing, for example 4, then 5 during the
        // writes, then 6. It assumes one writer at a time, because concurrent set calls would
        // interleave the count.
        sequence.incrementAndGet();
        d1 = first;
        d2 = second;
        sequence.incrementAndGet();
    }

    /**
     * Get a consistent snapshot of the pair into the provided holder.
     * Uses a sequence lock pattern for thread-safe reading.
     *
     * @param holder The holder to fill with consistent values
     */
    public void get(DoublePairSnapshot holder) {
        int seq;

        // Retries until both values are copied with an even sequence that stayed the same across
        // the copy. It spins while a write is in progress.
        do {
            seq = sequence.get();
            if ((seq & 1) != 0) {
                // Odd sequence number means we're in the middle of an update
                Thread.onSpinWait();
                continue;
            }

            holder.d1 = d1;
            holder.d2 = d2;

        } while ((seq & 1) != 0 || seq != sequence.get());
    }

    /**
     * Holder class for returning consistent snapshot values.
     */
    public static class DoublePairSnapshot {
        /**
         * Plain fields are enough because get fills them on the reader's own thread.
         */
        public double d1;
        public double d2;
    }
}
