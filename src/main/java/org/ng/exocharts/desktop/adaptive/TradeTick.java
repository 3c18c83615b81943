/*
 * Immutable trade tick holding time, price, size, value, side, aggregation id and sequence;
 * toString prints only tick, price, size and aggrID.
 */
package org.ng.exocharts.desktop.adaptive;

public final class TradeTick {
    public final long tick;
    public final double price;
    public final double size;
    public final double value;
    public final boolean buy;
    public final int aggrID;
    public final int sequence;

    public TradeTick(long tick, double price, double size, double value, boolean buy, int aggrID, int sequence) {
        this.tick = tick;
        this.price = price;
        this.size = size;
        this.value = value;
        this.buy = buy;
        this.aggrID = aggrID;
        this.sequence = sequence;
    }

    @Override
    public String toString() {
        return "tick=" + tick + " p=" + price + " s=" + size + " aggrID=" + aggrID;
    }

    /**
     * Field-by-field equality; doubles are compared with Double.compare.
     */
    public boolean sameAs(TradeTick other) {
        // Unlike ==, Double.compare treats NaN as equal to NaN and tells 0.0 from -0.0; a null
        // other throws NullPointerException.
        return tick == other.tick && Double.compare(price, other.price) == 0
                && Double.compare(size, other.size) == 0
                && Double.compare(value, other.value) == 0
                && buy == other.buy && aggrID == other.aggrID
                && sequence == other.sequence;
    }
}
