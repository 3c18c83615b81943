package org.ng.exocharts.desktop.utils;

import java.lang.foreign.Arena;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.ValueLayout;

/** Per-thread timer state. All final fields — safe for ThreadLocal and allTimers access. */
final class WinTimerState {
    /**
     * All fields are final, so a fully built state can be seen from other threads, for example by
     * shutdown, without extra locking.
     */
    final MemorySegment handle;
    final MemorySegment dueTimeBuffer;
    final Arena arena;

    /**
     * The state owns both the handle and the arena. Only the owning thread writes dueTimeBuffer,
     * once per sleep.
     */
    WinTimerState(MemorySegment handle, Arena arena) {
        this.handle = handle;
        this.arena = arena;
        // Allocated from the timer's arena, so it shares that arena's lifetime.
        this.dueTimeBuffer = arena.allocate(ValueLayout.JAVA_LONG);
    }
}
