/*
 * Keeps running sell and buy volume totals and four open-interest sums for each distinct finite
 * price in a TreeMap, so readers always get prices in ascending order. Each accumulate, and each
 * addOI that is applied, also records its price in a dirty set. serializeDirty and
 * serializeDirtyOI report only those prices and then empty the set, so repeated calls emit each
 * change once. A one-entry cache of the last price and its cluster skips the map lookup for runs
 * of ticks at the same price. reset empties the store for reuse, while close empties it and makes
 * accumulate, addOI, reset and the serialize methods throw IllegalStateException.
 */
package org.ng.exocharts.desktop.a_dto.arena;

import java.util.TreeMap;
import java.util.TreeSet;

public final class VanillaMap implements TickCollossum {

    /**
     * When false, addOI ignores every call, so the OI fields stay zero and the OI serializers
     * report zeros.
     */
    private final boolean withOI;
    private final TreeMap<Double, Cluster> clusters;
    /**
     * Ascending set of prices changed since the last dirty serialization. serializeDirty and
     * serializeDirtyOI share it, so either one clears it for both.
     */
    private final TreeSet<Double> dirtyPrices;
    /**
     * NaN never equals any double, so the first lookup after construction, reset or close always
     * goes to the map.
     */
    private double cachedPrice = Double.NaN;
    private Cluster cachedCluster = null;
    private boolean closed = false;

    public VanillaMap(int capacity, boolean withOI) {
        this(withOI);
    }

    public VanillaMap(int capacity) {
        this(capacity, false);
    }

    public VanillaMap(boolean withOI) {
        this.withOI = withOI;
        this.clusters = new TreeMap<>();
        this.dirtyPrices = new TreeSet<>();
    }

    @Override
    public void accumulate(double price, double volume, boolean isBuy) {
        if (closed) throw new IllegalStateException("VanillaMap is closed");
        // Non-finite prices or volumes are dropped without error, but a zero volume still creates
        // the cluster and marks it dirty.
        if (!Double.isFinite(price)) return;
        if (!Double.isFinite(volume)) return;

        Cluster cluster;
        // A cache hit skips the TreeMap lookup: ten ticks in a row at 101.25 cost one get and one
        // put instead of ten lookups.
        if (price == cachedPrice && cachedCluster != null) {
            cluster = cachedCluster;
        } else {
            cluster = clusters.get(price);
            if (cluster == null) {
                cluster = new Cluster();
                clusters.put(price, cluster);
            }
            cachedPrice = price;
            cachedCluster = cluster;
        }

        if (isBuy) {
            cluster.buyVolume += volume;
        } else {
            cluster.sellVolume += volume;
        }
        dirtyPrices.add(price);
    }

    @Override
    public void replace(double price, double volume, boolean isBuy) {
        // no-op
    }

    @Override
    public void addOI(double price, int oiField, double oiNetChange) {
        if (closed) throw new IllegalStateException("VanillaMap is closed");
        if (!withOI) return;
        if (!Double.isFinite(price)) return;
        if (!Double.isFinite(oiNetChange)) return;
        // A zero change returns before oiField is checked, so addOI(p, 9, 0.0) returns quietly
        // while addOI(p, 9, 1.0) throws.
        if (oiNetChange == 0.0) return;
        if (oiField < 1 || oiField > 4) {
            throw new IllegalArgumentException("oiField must be 1-4: " + oiField);
        }

        Cluster cluster;
        if (price == cachedPrice && cachedCluster != null) {
            cluster = cachedCluster;
        } else {
            cluster = clusters.get(price);
            // OI is only recorded for prices that already have a cluster
            if (cluster == null) return;
            // The cache only moves to clusters that exist, so a miss leaves it pointing at the
            // previous price.
            cachedPrice = price;
            cachedCluster = cluster;
        }
        switch (oiField) {
            case 1 -> cluster.oi1 += oiNetChange;
            case 2 -> cluster.oi2 += oiNetChange;
            case 3 -> cluster.oi3 += oiNetChange;
            case 4 -> cluster.oi4 += oiNetChange;
        }
        dirtyPrices.add(price);
    }

    @Override
    public void serializeSorted(ClusterConsumer consumer) {
        if (closed) throw new IllegalStateException("VanillaMap is closed");
        // TreeMap iteration gives ascending prices, and the dirty set is left untouched.
        for (var entry : clusters.entrySet()) {
            Cluster c = entry.getValue();
            consumer.accept(entry.getKey(), c.sellVolume, c.buyVolume);
        }
    }

    @Override
    public void serializeSortedOI(ClusterConsumerOI consumer) {
        if (closed) throw new IllegalStateException("VanillaMap is closed");
        for (var entry : clusters.entrySet()) {
            Cluster c = entry.getValue();
            consumer.accept(entry.getKey(), c.sellVolume, c.buyVolume, c.oi1, c.oi2, c.oi3, c.oi4);
        }
    }

    @Override
    public void serializeDirty(ClusterConsumer consumer) {
        if (closed) throw new IllegalStateException("VanillaMap is closed");
        if (dirtyPrices.isEmpty()) return;
        // The consumer must not call accumulate or addOI here, since adding to dirtyPrices during
        // iteration breaks the TreeSet iterator.
        for (double price : dirtyPrices) {
            Cluster c = clusters.get(price);
            if (c == null) continue;
            consumer.accept(price, c.sellVolume, c.buyVolume);
        }
        // The set is cleared only after every callback returns, so if the consumer throws, the
        // prices stay dirty for the next call.
        dirtyPrices.clear();
    }

    @Override
    public void serializeDirtyOI(ClusterConsumerOI consumer) {
        if (closed) throw new IllegalStateException("VanillaMap is closed");
        if (dirtyPrices.isEmpty()) return;
        for (double price : dirtyPrices) {
            Cluster c = clusters.get(price);
            if (c == null) continue;
            consumer.accept(price, c.sellVolume, c.buyVolume, c.oi1, c.oi2, c.oi3, c.oi4);
        }
        dirtyPrices.clear();
    }

    @Override
    public int getClusterCount() {
        return clusters.size();
    }

    @Override
    public boolean isWithOI() {
        return withOI;
    }

    @Override
    public boolean isEmpty() {
        return clusters.isEmpty();
    }

    public int getDirtyCount() {
        return dirtyPrices.size();
    }

    public long getEstimatedMemoryBytes() {
        // For example, 10 clusters and 3 dirty prices give 1360 + 144 + 64 = 1568.
        return clusters.size() * 136L + dirtyPrices.size() * 48L + 64L;
    }

    /**
     * Empties all data but, unlike close, leaves the object usable.
     */
    public void reset() {
        if (closed) throw new IllegalStateException("VanillaMap is closed");
        clusters.clear();
        dirtyPrices.clear();
        cachedPrice = Double.NaN;
        cachedCluster = null;
    }

    @Override
    public void close() {
        // Repeated close calls do nothing, and after it getClusterCount, isEmpty and getDirtyCount
        // report an empty store.
        if (closed) return;
        clusters.clear();
        dirtyPrices.clear();
        cachedPrice = Double.NaN;
        cachedCluster = null;
        closed = true;
    }

    @Override
    public String toString() {
        return "VanillaMap{clusters=" + clusters.size() +
               ", dirty=" + dirtyPrices.size() +
               ", withOI=" + withOI + ", closed=" + closed + '}';
    }

    /**
     * Mutable totals for one price, all starting at zero. oi1 to oi4 are addressed by addOI's
     * oiField values 1 to 4.
     */
    static final class Cluster {
        double sellVolume;
        double buyVolume;
        double oi1;
        double oi2;
        double oi3;
        double oi4;
    }
}
