package org.ng.exocharts.desktop.adaptive;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.ng.exocharts.desktop.a_dto.chart.WorkerObj;

/**
 * One entry of ExoWorkerCache: the cached worker result, its size and its counts. refs counts the
 * stored reference plus every borrowed view; disposed is written under the entry's lock.
 */
final class CacheEntry {
    final String key;
    final WorkerObj post;
    final long sizeBytes;
    final long createdAt;
    final AtomicInteger refs = new AtomicInteger(0);
    final AtomicLong accessCount = new AtomicLong(0);
    boolean disposed = false;

    CacheEntry(String key, WorkerObj post, long sizeBytes, long createdAt) {
        this.key = key;
        this.post = post;
        this.sizeBytes = sizeBytes;
        this.createdAt = createdAt;
    }
}
