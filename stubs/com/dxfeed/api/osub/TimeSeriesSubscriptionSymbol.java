package com.dxfeed.api.osub;

/**
 * STAND-IN for dxFeed's time-series subscription symbol (dxFeed's API is not served by any
 * registry here): a symbol and the time its events are wanted from.
 */
public class TimeSeriesSubscriptionSymbol<T> {
    private final T eventSymbol;
    private final long fromTime;

    public TimeSeriesSubscriptionSymbol(T eventSymbol, long fromTime) {
        this.eventSymbol = eventSymbol;
        this.fromTime = fromTime;
    }

    public T getEventSymbol() {
        return eventSymbol;
    }

    public long getFromTime() {
        return fromTime;
    }

    @Override
    public String toString() {
        return eventSymbol + "{fromTime=" + fromTime + "}";
    }
}
