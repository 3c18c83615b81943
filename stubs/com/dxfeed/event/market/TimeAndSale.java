package com.dxfeed.event.market;

/**
 * STAND-IN for dxFeed's time-and-sale event (dxFeed's API is not served by any registry here): one
 * trade with its time (ms), price, size, aggressor side and the flags the program reads.
 */
public class TimeAndSale extends MarketEvent {
    private long time;
    private double price = Double.NaN;
    private double size = Double.NaN;
    private Side aggressorSide = Side.UNDEFINED;
    /**
     * A new event counts as a valid tick here, while in dxFeed's class this flag starts unset.
     */
    private boolean validTick = true;
    private boolean extendedTradingHours;
    private boolean spreadLeg;

    public TimeAndSale() {
    }

    public TimeAndSale(String eventSymbol) {
        super(eventSymbol);
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getSizeAsDouble() {
        return size;
    }

    public void setSizeAsDouble(double size) {
        this.size = size;
    }

    public Side getAggressorSide() {
        return aggressorSide;
    }

    /**
     * Null becomes UNDEFINED here; dxFeed's setter fails on null.
     */
    public void setAggressorSide(Side aggressorSide) {
        this.aggressorSide = aggressorSide == null ? Side.UNDEFINED : aggressorSide;
    }

    public boolean isValidTick() {
        return validTick;
    }

    public void setValidTick(boolean validTick) {
        this.validTick = validTick;
    }

    public boolean isExtendedTradingHours() {
        return extendedTradingHours;
    }

    public void setExtendedTradingHours(boolean extendedTradingHours) {
        this.extendedTradingHours = extendedTradingHours;
    }

    public boolean isSpreadLeg() {
        return spreadLeg;
    }

    public void setSpreadLeg(boolean spreadLeg) {
        this.spreadLeg = spreadLeg;
    }

    @Override
    public String toString() {
        return "TimeAndSale{" + getEventSymbol() + ", time=" + time + ", price=" + price + ", size=" + size
                + ", side=" + aggressorSide + "}";
    }
}
