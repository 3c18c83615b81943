package com.dxfeed.event.market;

/**
 * STAND-IN for dxFeed's order event (dxFeed's API is not served by any registry here): one order of
 * a symbol's book, known by its index. An event with an index already seen replaces that order; a
 * size of 0 (or NaN) removes it.
 */
public class Order extends MarketEvent {
    private long index;
    private double price = Double.NaN;
    private double size = Double.NaN;
    private Side orderSide = Side.UNDEFINED;

    public Order() {
    }

    public Order(String eventSymbol) {
        super(eventSymbol);
    }

    public long getIndex() {
        return index;
    }

    public void setIndex(long index) {
        this.index = index;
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

    public Side getOrderSide() {
        return orderSide;
    }

    public void setOrderSide(Side orderSide) {
        this.orderSide = orderSide == null ? Side.UNDEFINED : orderSide;
    }

    @Override
    public String toString() {
        return "Order{" + getEventSymbol() + ", index=" + index + ", " + orderSide + " " + size + " @ " + price + "}";
    }
}
