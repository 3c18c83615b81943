package com.devexperts.qd;

/**
 * STAND-IN for the dxFeed API's QD contracts (not served by any registry here).
 */
public enum QDContract {
    TICKER, STREAM, HISTORY
}
