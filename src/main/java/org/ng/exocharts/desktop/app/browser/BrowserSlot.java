package org.ng.exocharts.desktop.app.browser;

import java.util.Objects;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

import org.cef.browser.CefBrowser;

/**
 * Per-browser state of one simulated browser; creates its own
 * {@link org.ng.exocharts.desktop.app.browser.BrowserWorker}.
 *
 * <p>Mutable counters use {@link AtomicLong} so they can be read from other
 * threads without locking.</p>
 */
final class BrowserSlot
{
    // ── Identity (immutable after construction) ─────────────────────────────
    final int         browserIndex;          // index into the discovered browser list
    final String      browserLabel;
    final int         slotCount;
    final CefBrowser  browser;               // the live CEF browser handle

    final BrowserWorker worker;

    // per-slot rng seeded from the simulator seed and the slot index
    final Random rng;

    // ── Observability (atomic) ──────────────────────────────────────────────
    final AtomicLong     sentMessages       = new AtomicLong();
    final AtomicLong     receivedMessages   = new AtomicLong();
    final AtomicLong     droppedMessages    = new AtomicLong();
    final AtomicLong     reconnectCount     = new AtomicLong();
    final AtomicLong     timeoutCount       = new AtomicLong();
    final AtomicLong     bytesSent          = new AtomicLong();
    final AtomicLong     bytesReceived      = new AtomicLong();
    final AtomicLong     openCount          = new AtomicLong();
    final AtomicLong     closeCount         = new AtomicLong();

    /**
     * Volatile makes single reads and writes visible across threads, but any read-modify-write on
     * these fields is not atomic.
     */
    volatile long        lastActivityNanos  = 0L;
    volatile int         state;
    volatile String      status;

    BrowserSlot(LoadSimulator c, int browserIndex, String browserLabel, int slotCount, CefBrowser browser)
    {
        // Fails with NullPointerException before any field is set, since c is also read for the
        // seed and the worker.
        Objects.requireNonNull(c);
        this.browserIndex = browserIndex;
        this.browserLabel = browserLabel;
        this.slotCount    = slotCount;
        this.browser      = browser;
        // Computed in long arithmetic and may wrap; the same simulator seed and browser index
        // always give the same random sequence.
        this.rng          = new Random(c.seed + browserIndex * 0x9E3779B97F4A7C15L);
        // Built last because it receives this; every other field is already assigned by then.
        this.worker       = new BrowserWorker(c, this);
    }
}
