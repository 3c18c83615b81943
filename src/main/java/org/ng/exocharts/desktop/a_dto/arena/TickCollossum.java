/*
 * Declares a store of per-price trade clusters, each holding sell and buy volume and, when
 * isWithOI is true, four open-interest values. Callers feed it ticks and read the clusters back
 * through the two callback types.
 */
package org.ng.exocharts.desktop.a_dto.arena;

public interface TickCollossum extends AutoCloseable {
    void accumulate(double price, double volume, boolean isBuy);
    void replace(double price, double volume, boolean isBuy);
    void addOI(double price, int oiField, double oiNetChange);
    void serializeDirty(ClusterConsumer consumer);
    void serializeDirtyOI(ClusterConsumerOI consumer);
    void serializeSorted(ClusterConsumer consumer);
    void serializeSortedOI(ClusterConsumerOI consumer);
    int getClusterCount();
    boolean isWithOI();
    boolean isEmpty();

    @Override
    void close();

    @FunctionalInterface
    interface ClusterConsumer {
        /**
         * Sell volume comes before buy volume, which is the order VanillaMap passes them in.
         */
        void accept(double price, double cumulativeSellVolume, double cumulativeBuyVolume);
    }

    @FunctionalInterface
    interface ClusterConsumerOI {
        void accept(double price, double cumulativeSellVolume, double cumulativeBuyVolume,
                double oi1, double oi2, double oi3, double oi4);
    }
}
