package org.ng.exocharts.desktop.connectors.rithmic.backend;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import org.ng.exocharts.desktop.login.AccountEntry;
import org.ng.exocharts.desktop.login.AccountInfo;

/**
 * In-flight account-fetch holder: the future to complete, the
 * {@link AccountInfo} being filled and the per-account entries
 * collected so far.
 */
final class PendingAccountFetch {
    final CompletableFuture<AccountInfo> future;
    final AccountInfo info;
    /** Number of entries expected; -1 until known. */
    volatile int expectedCount = -1;
    volatile int receivedCount = 0;
    /** Per-account entries, keyed by {@link #key}. */
    final Map<String, AccountEntry> byKey = new ConcurrentHashMap<>();

    PendingAccountFetch(CompletableFuture<AccountInfo> future,
                                String fromYyyymmdd, String toYyyymmdd) {
        this.future = future;
        this.info = new AccountInfo();
        // Null dates become empty strings, so the info never holds a null date.
        this.info.fromDate = (fromYyyymmdd != null) ? fromYyyymmdd : "";
        this.info.toDate = (toYyyymmdd   != null) ? toYyyymmdd   : "";
    }

    /**
     * Null parts become empty strings, so key(null, "x", null) and key("", "x", "") both give
     * "|x|" and map to the same entry.
     */
    static String key(String f, String l, String a) {
        return (f != null ? f : "") + "|" + (l != null ? l : "") + "|" + (a != null ? a : "");
    }
}
