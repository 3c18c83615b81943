package com.dxfeed.event.market;

/**
 * STAND-IN for dxFeed's market event (dxFeed's API is not served by any registry here): an event
 * of one symbol.
 */
public abstract class MarketEvent {
    private String eventSymbol;
    private long eventTime;

    protected MarketEvent() {
    }

    protected MarketEvent(String eventSymbol) {
        this.eventSymbol = eventSymbol;
    }

    public String getEventSymbol() {
        return eventSymbol;
    }

    public void setEventSymbol(String eventSymbol) {
        this.eventSymbol = eventSymbol;
    }

    public long getEventTime() {
        return eventTime;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }
}
