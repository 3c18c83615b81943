package com.dxfeed.api;

import java.util.List;

/**
 * STAND-IN for dxFeed's event listener (dxFeed's API is not served by any registry here): receives
 * the events of a subscription, one batch a call.
 */
@FunctionalInterface
public interface DXFeedEventListener<E> {
    void eventsReceived(List<E> events);
}
