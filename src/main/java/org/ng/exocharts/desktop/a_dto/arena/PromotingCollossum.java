package org.ng.exocharts.desktop.a_dto.arena;

import java.util.function.Supplier;

/**
 * Inline-first Collossum with promotion to an HPPC-backed backend.
 *
 * Strategy:
 * - Start with InlineCollossum4 for the first 4 price levels
 * - Promote to hppcFactory.get() when a price level arrives that no longer fits inline
 *
 * The rare extra level is absorbed transparently via promotion.
 */
public final class PromotingCollossum implements TickCollossum {
    /**
     * The inline store is created once and kept for reuse across close() calls; only the backend
     * is created lazily.
     */
    private final InlineCollossum4 inline;
    private final Supplier<TickCollossum> hppcFactory;
    /**
     * Kept after close() so that a later promotion clears and reuses it instead of asking the
     * factory again.
     */
    private TickCollossum backend;  // null until promotion needed
    private TickCollossum active;   // points to inline or backend

    public PromotingCollossum(boolean withOI, Supplier<TickCollossum> hppcFactory) {
        this.inline = new InlineCollossum4(withOI);
        this.hppcFactory = hppcFactory;
        this.active = inline;  // Start with inline fast path
    }

    @Override public int getClusterCount() { return active.getClusterCount(); }
    @Override public boolean isWithOI() { return active.isWithOI(); }
    @Override public boolean isEmpty() { return active.isEmpty(); }

    @Override
    public void close() {
        // The backend is closed but not dropped, and all writes go back to the inline store.
        if (backend != null) backend.close();
        inline.close();
        // Reset to inline (reusable)
        active = inline;
    }

    @Override
    public void replace(double px, double qty, boolean isBuy) {
        // Once promoted, every call goes straight to the backend, non-finite values included; the
        // finite check below applies only on the inline path.
        if (active != inline) {
            // Already promoted - use backend directly
            active.replace(px, qty, isBuy);
            return;
        }
        // On the inline path, NaN or infinite prices and quantities are silently dropped.
        if (!Double.isFinite(px) || !Double.isFinite(qty)) return;

        // Check if this key already exists in inline
        long keyBits = InlineCollossum4.toKeyBits(px);
        int slot = inline.indexOfKeyBits(keyBits);

        // An existing price can update in place; a new price needs a free inline slot.
        if (slot >= 0 || inline.hasFreeSlot()) {
            // Fits in inline - stay fast
            try {
                inline.replace(px, qty, isBuy);
            } catch (IllegalStateException e) {
                // Defensive: if inline fails, promote to backend and retry
                promoteAndReplay();
                active.replace(px, qty, isBuy);
            }
        } else {
            // Inline full and key not found - promote to backend
            promoteAndReplay();
            active.replace(px, qty, isBuy);
        }
    }

    @Override
    public void accumulate(double px, double delta, boolean isBuy) {
        if (active != inline) {
            active.accumulate(px, delta, isBuy);
            return;
        }
        // Same routing as replace: non-finite input is dropped, and a new key with no free slot
        // forces promotion.
        if (!Double.isFinite(px) || !Double.isFinite(delta)) return;

        long keyBits = InlineCollossum4.toKeyBits(px);
        int slot = inline.indexOfKeyBits(keyBits);

        if (slot >= 0 || inline.hasFreeSlot()) {
            try {
                inline.accumulate(px, delta, isBuy);
            } catch (IllegalStateException e) {
                promoteAndReplay();
                active.accumulate(px, delta, isBuy);
            }
        } else {
            promoteAndReplay();
            active.accumulate(px, delta, isBuy);
        }
    }

    @Override
    public void addOI(double px, int dBuy, double dSellOrLast) {
        if (active != inline) {
            // Already promoted
            active.addOI(px, dBuy, dSellOrLast);
            return;
        }
        // Without OI, the inline path ignores OI updates instead of promoting.
        if (!inline.isWithOI()) return;
        // dBuy must be 1 to 4; anything else is dropped without promoting.
        if (dBuy < 1 || dBuy > 4 || !Double.isFinite(px) || !Double.isFinite(dSellOrLast)) return;

        // Check if this key already exists or has free slot
        long keyBits = InlineCollossum4.toKeyBits(px);
        int slot = inline.indexOfKeyBits(keyBits);

        if (slot >= 0 || inline.hasFreeSlot()) {
            // Fits in inline
            try {
                inline.addOI(px, dBuy, dSellOrLast);
            } catch (IllegalStateException e) {
                // Defensive: promote and retry
                promoteAndReplay();
                active.addOI(px, dBuy, dSellOrLast);
            }
        } else {
            // Inline full - promote to backend
            promoteAndReplay();
            active.addOI(px, dBuy, dSellOrLast);
        }
    }

    /**
     * Must run before switching active, so the backend holds every inline level before the
     * triggering update is applied to it.
     */
    private void promoteAndReplay() {
        // Create backend on demand, or reset an existing one
        if (backend == null) {
            backend = hppcFactory.get();
        } else {
            // Clears data left from an earlier promotion so that it does not mix with the replayed
            // levels.
            backend.close();
        }

        // Replay all inline data into backend
        inline.replayInto(backend);

        // Switch to backend
        active = backend;
    }

    /**
     * Serialization reads only the active store; after promotion the inline copy is no longer
     * read.
     */
    @Override
    public void serializeDirty(ClusterConsumer consumer) {
        active.serializeDirty(consumer);
    }

    @Override
    public void serializeDirtyOI(ClusterConsumerOI consumer) {
        active.serializeDirtyOI(consumer);
    }

    @Override
    public void serializeSorted(ClusterConsumer consumer) {
        active.serializeSorted(consumer);
    }

    @Override
    public void serializeSortedOI(ClusterConsumerOI consumer) {
        active.serializeSortedOI(consumer);
    }
}
