/*
 * Stores double-keyed rows in a separately chained hash table, and doubles the bucket array once
 * the count passes three quarters of its length. Both put and get hash the key, mask the hash to a
 * bucket, and walk that chain comparing raw bit patterns. New keys are pushed onto the head of
 * their chain. Iteration goes through a view built over this same table.
 */
package org.ng.exocharts.desktop.benchmark;

import java.util.Collection;

public class ChainedHashCache extends CacheStore {
    
    /**
     * The length starts at 16 and only doubles, so it stays a power of two and indexFor can mask
     * instead of taking a modulo.
     */
    Node[] buckets = new Node[DEFAULT_CAPACITY];
    int count;
    private static final int DEFAULT_CAPACITY = 16;
    private static final float LOAD_FACTOR = 0.75f;

    // Hash of a double key, folded from its 64-bit pattern
    private int hash(double key) {
        long bits = Double.doubleToLongBits(key);
        // Example: 1.0 has bits 0x3FF0000000000000, which fold to 0x3FF00000 and mask to bucket 0
        // of 16.
        return (int) (bits ^ (bits >>> 32));
    }

    // Get bucket index
    private int indexFor(int hash, int length) {
        return hash & (length - 1);
    }

    @Override // O(1) average insertion
    public double[] put(double key, double[] value) {
        int hash = hash(key);
        int index = indexFor(hash, buckets.length);
        Node pos = buckets[index];

        // Check if key exists (update value)
        while (pos != null) {
            // Comparing bit patterns keeps 0.0 and -0.0 apart, and lets a NaN match a NaN with the
            // same bits.
            if (Double.doubleToLongBits(pos.key) == Double.doubleToLongBits(key)) {
                double[] oldValue = pos.values;
                pos.values = value;
                return oldValue;
            }
            pos = pos.next;
        }

        // Insert new node at beginning (O(1))
        insert(key, value, index);
        return null;
    }

    private void insert(double key, double[] value, int index) {
        Node newNode = new Node(key, value, buckets[index]);
        buckets[index] = newNode;
        count++;
        // With 16 buckets the threshold is 12, so the 13th distinct key grows the table to 32.
        if (count > buckets.length * LOAD_FACTOR) {
            resize(2 * buckets.length);
        }
    }

    private void resize(int newSize) {
        Node[] oldBuckets = buckets;
        buckets = new Node[newSize];

        transfer(oldBuckets);
    }

    private void transfer(Node[] oldBuckets) {
        for (Node head : oldBuckets) {
            Node pos = head;
            while (pos != null) {
                Node next = pos.next;
                int newIndex = indexFor(hash(pos.key), buckets.length);
                // Reuse node (no allocation)
                pos.next = buckets[newIndex];
                buckets[newIndex] = pos;
                pos = next;
            }
        }
    }

    @Override
    public double[] get(double key) {
        int hash = hash(key);
        int index = indexFor(hash, buckets.length);
        Node pos = buckets[index];
        
        while (pos != null) {
            if (Double.doubleToLongBits(pos.key) == Double.doubleToLongBits(key)) {
                return pos.values;
            }
            pos = pos.next;
        }
        return null;
    }

    @Override
    public Collection<double[]> values() {
        return new RowView(this);
    }

    @Override
    public int size() {
        return count;
    }
}
