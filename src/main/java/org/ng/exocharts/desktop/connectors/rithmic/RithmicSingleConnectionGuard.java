package org.ng.exocharts.desktop.connectors.rithmic;

import java.util.concurrent.atomic.AtomicReference;

/** The single-connection slot: one operation holds it at a time. */
public final class RithmicSingleConnectionGuard {
    private RithmicSingleConnectionGuard() {}

    private static final AtomicReference<Op> HOLDER = new AtomicReference<>();

    /** True when the slot was free or already held by {@code op}. */
    public static boolean tryAcquire(Op op) {
        return HOLDER.compareAndSet(null, op) || HOLDER.get() == op;
    }

    /** Frees the slot if {@code op} holds it. */
    public static void release(Op op) {
        HOLDER.compareAndSet(op, null);
    }

    /** The operations that take turns on the one connection a Rithmic login allows. */
    public enum Op { HISTORY_PROBE }
}
