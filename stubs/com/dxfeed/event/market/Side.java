package com.dxfeed.event.market;

/**
 * STAND-IN for dxFeed's side of an order or of a trade's aggressor (dxFeed's API is not served by
 * any registry here).
 */
public enum Side {
    UNDEFINED, BUY, SELL
}
