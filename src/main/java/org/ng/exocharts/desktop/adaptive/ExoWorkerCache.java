package org.ng.exocharts.desktop.adaptive;

import java.nio.ByteBuffer;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

import org.ng.exocharts.desktop.a_dto.chart.WorkerObj;
import org.ng.exocharts.desktop.app.AppLogger2;

// < ExoWorkerCache --------------------------------------------------------------------------------->

/**
 * Reference-counted cache of native worker results keyed by normalized file path.
 * Callers receive borrowed WorkerObj views whose buffers duplicate the cached ones.
 */
public final class ExoWorkerCache {
    // ~ STATIC  - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    public static volatile long    maxAgeMillis = 2 * 60 * 1000L;
    public static volatile int     maxAgeDays = 14;
    /**
     * 1024 * 1024 * 1024 = 1073741824 bytes.
     */
    public static volatile long    maxBytes = 1024L * 1024L * 1024L;
    public static volatile boolean enabled = true;

    private static final boolean isWindows = System.getProperty("os.name", "").toLowerCase(Locale.ROOT).contains("win");
    private static final ConcurrentHashMap<String, CacheEntry> entries = new ConcurrentHashMap<>();
    private static final AtomicLong totalBytes    = new AtomicLong(0L);
    private static final AtomicLong hits          = new AtomicLong(0L);
    private static final AtomicLong misses        = new AtomicLong(0L);
    private static final AtomicLong admissions    = new AtomicLong(0L);
    private static final AtomicLong evictions     = new AtomicLong(0L);
    private static final AtomicLong disposals     = new AtomicLong(0L);
    private static final AtomicLong tickCounter   = new AtomicLong(0L);
    private static final Pattern datePattern = Pattern.compile("(\\d{8})\\.exo$");
    private static final DateTimeFormatter dateFormat = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final String latestSuffix = "_latest.exo";
    private static final String tailSuffix = "_tail.exo";

    // ~ CONSTRUCTORS - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    private ExoWorkerCache() { }


    // ~ PUBLIC METHODS   - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    public static WorkerObj get(final String key) {// Check store for existing post. If present increment ref count and returns a borrowed WorkerObj view.
        final var k = normalizeKey(key);
        // Disabled or bypassed lookups count as neither hit nor miss.
        if(enabled && !isBypassed(k)) {
            final CacheEntry e = entries.get(k);
            if(e != null) {
                synchronized(e) {
                    if(e.disposed) {
                        misses.incrementAndGet();
                        return null;
                    }
                    e.refs.incrementAndGet();
                    e.accessCount.incrementAndGet();
                }
                hits.incrementAndGet();
                return newView(e);
            }
            misses.incrementAndGet();
        }
        return null;
    }

    public static WorkerObj put(final String key, final WorkerObj post) {// Places post into the store and returns a borrowed view of the cached entry.
        if(post == null) {
            return null;
        }
        final var k = normalizeKey(key);
        if(!enabled || isBypassed(k)){
            return null;
        }
        final var size = sizeOf(post);
        // A post with no buffers or only empty ones is not cached and stays the caller's to
        // dispose.
        if(size <= 0L) {
            return null;
        }
        final var newEntry = new CacheEntry(k, post, size, System.currentTimeMillis());
        // Stored ref + caller view ref. Caller drops its ref via view release; the stored ref is dropped by eviction/clear.
        newEntry.refs.set(2);
        // Bytes are counted before publishing so a concurrent size check never misses an admitted
        // entry; the race loser subtracts them again.
        totalBytes.addAndGet(size);
        final var existing = entries.putIfAbsent(k, newEntry);
        if(existing == null) {
            admissions.incrementAndGet();
            // The admitting caller counts as the first access.
            newEntry.accessCount.incrementAndGet();
            return newView(newEntry);
        }
        // Race loser. Undo size, dispose the losing post and hand out a view of the existing entry.
        totalBytes.addAndGet(-size);
        synchronized(existing) {
            if(existing.disposed) {
                return null;
            }
            existing.refs.incrementAndGet();
            existing.accessCount.incrementAndGet();
            // The losing post is never stored, so nothing else would dispose it; the caller reads
            // the existing entry instead.
            disposeQuietly(post, "admit-race-loser");
            hits.incrementAndGet();
            return newView(existing);
        }
    }

    public static void evictExpired() {// Removes entries older than maxAgeMillis and keeps total bytes below maxBytes by evicting least accessed entries.
        try {
            if(!enabled) {
                // Turning the cache off empties it on the next run.
                clear();
                return;
            }
            final long now = System.currentTimeMillis();
            final long ttl = maxAgeMillis;
            for(final CacheEntry e : entries.values()) {
                // Age is measured from admission, not last access, so a heavily read entry still
                // expires; with the default of 120000 ms, an entry admitted 121 seconds ago is
                // evicted here.
                if(now - e.createdAt > ttl) {
                    evict(e);
                }
            }
            final long maxSize = maxBytes;
            if(totalBytes.get() > maxSize) {
                final List<CacheEntry> sorted = new ArrayList<>(entries.size());
                for(final CacheEntry e : entries.values()) {
                    // Entries disposed by the age pass above are left out.
                    if(!e.disposed) {
                        sorted.add(e);
                    }
                }
                // Ascending access count, so the least read entries go first.
                sorted.sort(Comparator.comparingLong(e -> e.accessCount.get()));
                for(final CacheEntry e : sorted) {
                    // Checked before each eviction, so eviction stops as soon as the total reaches
                    // the limit.
                    if(totalBytes.get() <= maxSize) {
                        break;
                    }
                    evict(e);
                }
            }
            // periodic stats on every sixth run
            final long tick = tickCounter.incrementAndGet();
            // Logs only on every sixth call, when debug is on.
            if(tick % 6L == 0L && AppLogger2.debug) {
                AppLogger2.logger.info("[EXO-CACHE] " + summary());
            }
        } catch(Throwable t) {
            AppLogger2.logger.error(t);
        }
    }

    public static void remove(final String key) {// Remove one entry from the cache.
        if(!enabled){
            return;
        }
        if(key == null || key.isEmpty()) {
            return;
        }
        final var e = entries.get(normalizeKey(key));
        if(e == null) {
            return;
        }
        evict(e);
    }

    public static void clear() {// Clear the entire cache.
        for(final CacheEntry e : entries.values()) {
            evict(e);
        }
    }

    // ~ GETTERS  - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    public static long getTotalBytes(){
        return totalBytes.get();
    }
    public static int getEntryCount(){
        return entries.size();
    }
    public static long getHits(){
        return hits.get();
    }
    public static long getMisses(){
        return misses.get();
    }
    public static long getAdmissions(){
        return admissions.get();
    }
    public static long getEvictions(){
        return evictions.get();
    }
    public static long getDisposals(){
        return disposals.get();
    }
    public static String summary() {
        return "ExoWorkerCache{" + "entries=" + entries.size() + ", bytes=" + totalBytes.get() + ", hits=" + hits.get() + ", misses=" + misses.get()
                + ", admissions=" + admissions.get() + ", evictions=" + evictions.get() + ", disposals=" + disposals.get() + "}";
    }


    // ~ PRIVATE METHODS  - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    private static boolean isBypassed(final String key) {// true for missing keys and dated files older than maxAgeDays; _latest.exo and _tail.exo are always cached.
        if(key == null || key.isEmpty()) {
            return true;
        }
        // These suffixes may appear anywhere in the key and skip the date check.
        if(key.contains(latestSuffix)) {
            return false;
        }
        if(key.contains(tailSuffix)) {
            return false;
        }
        return !isRecent(key);
    }

    private static boolean isRecent(final String key) {// true if the key ends in a yyyyMMdd.exo date at most maxAgeDays days before today (UTC).
        try {
            final var matcher = datePattern.matcher(key);
            if(!matcher.find()) {
                return false;
            }
            // A date that doesn't parse, such as month 13, makes the key bypassed; a future date
            // gives negative days and counts as recent.
            final LocalDate date = LocalDate.parse(matcher.group(1), dateFormat);
            final LocalDate today = LocalDate.now(ZoneOffset.UTC);
            final long days = ChronoUnit.DAYS.between(date, today);
            // With the default of 14, a file dated 14 days before today is cached and one dated 15
            // days before is not.
            return days <= maxAgeDays;
        } catch(Throwable t) {
            return false;
        }
    }

    private static String normalizeKey(final String key) {// avoid multiple logical keys for the same Windows file.
        if(key == null) {
            return null;
        }
        if(key.isEmpty()) {
            return key;
        }
        // Backslashes become slashes on every platform; case is folded only on Windows, e.g.
        // "C:\Data\A.exo" becomes "c:/data/a.exo".
        var k = key.replace('\\', '/');
        if(isWindows) {
            k = k.toLowerCase(Locale.ROOT);
        }
        return k;
    }

    private static long sizeOf(final WorkerObj post) {// approximate native heap usage as the sum of buffer capacities.
        long size = 0L;
        size += bufferSize(post.retBitStepsBuf);
        size += bufferSize(post.retTicksBuf);
        size += bufferSize(post.retPricesBuf);
        size += bufferSize(post.retVolsBuf);
        size += bufferSize(post.retOisBuf);
        return size;
    }

    private static long bufferSize(final ByteBuffer buffer){
        // Capacity counts the whole allocation regardless of position or limit.
        return buffer == null ? 0L : buffer.capacity();
    }

    private static WorkerObj newView(final CacheEntry entry) {// Creates a fresh borrowed WorkerObj over duplicates of the cached buffers.
        final WorkerObj view = new WorkerObj();
        // Each duplicate shares content with the cached buffer but has its own position and limit,
        // so readers of different views don't move each other's positions.
        view.retBitStepsBuf = duplicateBuffer(entry.post.retBitStepsBuf);
        view.retTicksBuf    = duplicateBuffer(entry.post.retTicksBuf);
        view.retPricesBuf   = duplicateBuffer(entry.post.retPricesBuf);
        view.retVolsBuf     = duplicateBuffer(entry.post.retVolsBuf);
        view.retOisBuf      = duplicateBuffer(entry.post.retOisBuf);
        // Releasing the view drops the ref taken for it in get or put.
        view.markAsBorrow(() -> release(entry));
        return view;
    }

    private static ByteBuffer duplicateBuffer(final ByteBuffer source){
        return source == null ? null : source.duplicate();
    }

    private static void evict(final CacheEntry entry) {// Removes this exact entry. Does not dispose while refs exist.
        synchronized(entry) {
            // The disposed flag is set under the same lock that get and put take, so no new ref
            // can be added after eviction starts, and a second evict returns here without dropping
            // the stored ref twice.
            boolean alreadyDisposed = entry.disposed;
            entry.disposed = true;
            if(alreadyDisposed){
                return;
            }
        }
        // Removes only if the key still maps to this exact entry, so a newer entry under the same
        // key stays; bytes and the eviction count change only when this removal succeeds.
        if(entries.remove(entry.key, entry)) {
            totalBytes.addAndGet(-entry.sizeBytes);
            evictions.incrementAndGet();
        }
        // Drop stored ref. If no callers are reading, native buffers are released immediately.
        release(entry);
    }

    private static void release(final CacheEntry entry) {
        final int refs = entry.refs.decrementAndGet();
        // Native buffers are freed only when the stored ref and every view's ref are gone; a
        // negative count means more releases than acquires and is only logged.
        if(refs == 0) {
            disposals.incrementAndGet();
            disposeQuietly(entry.post, "decRef");
        } else if(refs < 0) {
            AppLogger2.logger.error("ExoWorkerCache refs went negative for " + entry.key + " refs=" + refs);
        }
    }

    private static void disposeQuietly(final WorkerObj post, final String reason) {// Disposes cache-owned native buffers. Safe for nulls.
        if(post == null) {
            return;
        }
        try {
            post.dispose();
        } catch(Throwable t) {
            AppLogger2.logger.error("ExoWorkerCache dispose failed (" + reason + ")", new Object[]{t});
        }
    }
}
// </ExoWorkerCache>
