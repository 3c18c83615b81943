package com.dxfeed.api.impl;

/**
 * STAND-IN for dxFeed's event delegate flags (dxFeed's API is not served by any registry here).
 * The program builds its delegates with none of them.
 */
public enum EventDelegateFlags {
    SUB, PUB, TIME_SERIES
}
