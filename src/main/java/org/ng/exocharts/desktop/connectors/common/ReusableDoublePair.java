package org.ng.exocharts.desktop.connectors.common;

/**
 * A reusable double pair holder.
 */
public final class ReusableDoublePair {

    public volatile double d1;
    public volatile double d2;

    /**
     * Set the values of the pair.
     *
     * @param first The first double value
     * @param second The second double value
     */
    public void set(double first, double second) {
        // Each field is volatile on its own, so a reader can see the new d1 together with the old
        // d2.
        d1 = first;
        d2 = second;
    }
}
