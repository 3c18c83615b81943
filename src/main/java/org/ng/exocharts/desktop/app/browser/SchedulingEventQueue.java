/*
 * Event queue pushed onto the system queue by EventScheduler.install; it stamps the scheduler's
 * last-input time so idle tasks wait for a quiet period.
 */
package org.ng.exocharts.desktop.app.browser;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.InputEvent;
import java.util.Objects;

/**
 * Очередь событий для {@link EventScheduler}. При каждом {@link InputEvent}
 * записывает текущее время в {@link EventScheduler#lastInputMillis}.
 */
class SchedulingEventQueue extends  EventQueue {

    final EventScheduler scheduler;

    SchedulingEventQueue(EventScheduler scheduler) {
        super();
        this.scheduler = Objects.requireNonNull(scheduler);
    }
    @Override
    protected void dispatchEvent(AWTEvent event) {
        // In headless mode events are neither stamped nor dispatched; otherwise the time is
        // stamped before normal dispatch.
        if (!ExoBrowserLoader.isHeadless()) {
            if (event instanceof InputEvent) {
                scheduler.lastInputMillis = System.currentTimeMillis();
            }
            super.dispatchEvent(event);
        }


    }
}
