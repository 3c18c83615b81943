/*
 * Pairs a fixed WorkerObj with atomic counters for bytes, use count and added time, so that
 * threads can update them without locking.
 */
package org.ng.exocharts.desktop.a_dto.chart;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class WorkCacheObj {
    public final WorkerObj workerObj;
    public AtomicInteger bytes = new AtomicInteger(0);
    public AtomicInteger usedTimes = new AtomicInteger(0);
    public AtomicLong addedTime = new AtomicLong(0);

    public WorkCacheObj(final WorkerObj workerObj) {
        this.workerObj = workerObj;
    }
}
