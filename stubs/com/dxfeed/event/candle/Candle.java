package com.dxfeed.event.candle;

import com.dxfeed.event.market.MarketEvent;

/**
 * STAND-IN for dxFeed's candle event (dxFeed's API is not served by any registry here): one bar of
 * a candle symbol.
 */
public class Candle extends MarketEvent {
    private long time;
    private long count;
    private double open = Double.NaN;
    private double high = Double.NaN;
    private double low = Double.NaN;
    private double close = Double.NaN;
    private double volume = Double.NaN;

    public Candle() {
    }

    /**
     * Takes a plain String, where dxFeed's Candle takes and returns a CandleSymbol.
     */
    public Candle(String eventSymbol) {
        super(eventSymbol);
    }

    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public long getCount() { return count; }
    public void setCount(long count) { this.count = count; }
    public double getOpen() { return open; }
    public void setOpen(double open) { this.open = open; }
    public double getHigh() { return high; }
    public void setHigh(double high) { this.high = high; }
    public double getLow() { return low; }
    public void setLow(double low) { this.low = low; }
    public double getClose() { return close; }
    public void setClose(double close) { this.close = close; }
    public double getVolume() { return volume; }
    public void setVolume(double volume) { this.volume = volume; }

    @Override
    public String toString() {
        return "Candle{" + getEventSymbol() + ", time=" + time + ", count=" + count + ", open=" + open + ", high=" + high
                + ", low=" + low + ", close=" + close + ", volume=" + volume + "}";
    }
}
