package org.ng.exocharts.desktop.utils;

import static java.lang.foreign.ValueLayout.ADDRESS;
import static java.lang.foreign.ValueLayout.JAVA_INT;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.SymbolLookup;
import java.lang.foreign.ValueLayout;
import java.lang.invoke.MethodHandle;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * High-resolution sleep for Windows via CreateWaitableTimerExW + SetWaitableTimer.
 * Precision: 100ns (NT clock units). Timer creation and arena allocation are
 * lazy: performed on first sleep() call from each thread.
 */
final class WindowsSleep implements SleepImpl {

    // CREATE_WAITABLE_TIMER_HIGH_RESOLUTION flag for CreateWaitableTimerExW. A NULL
    // handle from creation is reported as a SleepException.
    private static final int  CREATE_WAITABLE_TIMER_HIGH_RESOLUTION = 0x00000002;

    // dwDesiredAccess for CreateWaitableTimerExW: SYNCHRONIZE | TIMER_MODIFY_STATE.
    private static final int  TIMER_MODIFY_STATE_OR_SYNCHRONIZE     = 0x00100002;

    // A dwMilliseconds of 0xFFFFFFFF (-1) tells WaitForSingleObject to block indefinitely
    // until the timer fires.
    private static final int  INFINITE                              = -1;

    // WAIT_OBJECT_0 (0x00000000): signaled normally.
    private static final int  WAIT_OBJECT_0 = 0x00000000;

    // Win32 BOOL false.
    private static final int  FALSE                             = 0;

    /**
     * invokeExact needs the call site to match each descriptor exactly. That is why results are
     * cast and assigned even where they are not used: a discarded result would mismatch.
     */
    private final MethodHandle createTimer, setTimer, waitForSingleObject, closeHandle;

    // Thread-local: each thread owns its timer. WinTimerState holds both the timer
    // handle and the shared arena it was allocated from.
    private final ThreadLocal<WinTimerState> threadTimer = new ThreadLocal<>();

    // All timers ever created, for shutdown cleanup. Separate from ThreadLocal because
    // ThreadLocal holds only the current thread's value — threads that have exited
    // still own live timers that must be closed.
    private final Set<WinTimerState> allTimers = ConcurrentHashMap.newKeySet();

    WindowsSleep() {
        Linker linker      = Linker.nativeLinker();
        // Looked up with the global arena, so the library stays loaded for the whole process.
        SymbolLookup k32   = SymbolLookup.libraryLookup("kernel32", Arena.global());

        // If a symbol is missing, orElseThrow fails here. That failure happens while
        // HighPrecisionSleep is being initialized.
        createTimer = linker.downcallHandle(
            k32.find("CreateWaitableTimerExW").orElseThrow(),
            FunctionDescriptor.of(
                ADDRESS,              // return: HANDLE
                ADDRESS,              // lpTimerAttributes: NULL (no security)
                ADDRESS,              // lpTimerName:       NULL (unnamed)
                JAVA_INT,             // dwFlags
                JAVA_INT              // dwDesiredAccess
            ));

        // SetWaitableTimer(hTimer, *liDueTime, lPeriod, pRoutine, pArgToCompletion, bResume)
        setTimer = linker.downcallHandle(
            k32.find("SetWaitableTimer").orElseThrow(),
            FunctionDescriptor.of(
                JAVA_INT,             // return: BOOL
                ADDRESS,              // hTimer
                ADDRESS,              // liDueTime — pointer to LARGE_INTEGER (per-thread arena)
                JAVA_INT,             // lPeriod: 0 = one-shot
                ADDRESS,              // pRoutine: NULL
                ADDRESS,              // pArgToCompletion: NULL
                JAVA_INT              // bResume: FALSE
            ));

        waitForSingleObject = linker.downcallHandle(
            k32.find("WaitForSingleObject").orElseThrow(),
            FunctionDescriptor.of(
                JAVA_INT,             // return: DWORD (WAIT_OBJECT_0, WAIT_TIMEOUT, or WAIT_FAILED)
                ADDRESS,              // hHandle
                JAVA_INT              // dwMilliseconds: INFINITE
            ));

        closeHandle = linker.downcallHandle(
            k32.find("CloseHandle").orElseThrow(),
            FunctionDescriptor.of(JAVA_INT, ADDRESS));
    }

    // =========================================================================
    // sleep — per-thread entry point, called on the hot path
    // =========================================================================

    @Override
    public void sleep(long nanos) {
        try {
            WinTimerState state = getOrCreate();

            // This is ceiling division into 100 ns ticks. For example, 10_050 ns is 100 ticks
            // remainder 50, so 101 ticks, and 10_000 ns is exactly 100 ticks.
            long ticks100ns = nanos / 100 + (nanos % 100 != 0 ? 1 : 0);
            // The sleep is at least one tick. Through sleepNanos, values under 10µs never reach
            // this point, so the result is at least 100 ticks.
            if (ticks100ns <= 0) ticks100ns = 1;

            // A negative due time is a relative interval in 100 ns units.
            state.dueTimeBuffer.set(ValueLayout.JAVA_LONG, 0L, -ticks100ns);
            int r = (int) setTimer.invokeExact(
                    state.handle,
                    state.dueTimeBuffer,                // pre-allocated LARGE_INTEGER (100 ns units)
                    0,                                  // lPeriod: 0 = one-shot
                    MemorySegment.NULL,                 // pRoutine: NULL
                    MemorySegment.NULL,                 // pArgToCompletion: NULL
                    FALSE                               // bResume: FALSE
            );

            // A BOOL result of 0 means SetWaitableTimer failed.
            if (r == 0) {
                // SetWaitableTimer failed: fall back to Thread.sleep.
                HighPrecisionSleep.fallbackSleep(nanos);
                return;
            }

            // Blocks until the timer fires; the wait result is not inspected.
            int w = (int) waitForSingleObject.invokeExact(state.handle, INFINITE);
        } catch (IllegalStateException | SleepException e) {
            throw e;
        } catch (Throwable e) {
            throw new SleepException("Windows native sleep failed", e);
        }
    }
    // =========================================================================
    // initialization — lazy, on first sleep from this thread
    // =========================================================================

    /** Returns the calling thread's timer, creating the timer handle and its
     *  dedicated shared arena on first use. */
    private WinTimerState getOrCreate() {
        // This check stops new timers from being created after shutdown has closed the registered
        // ones.
        if (HighPrecisionSleep.SHUTDOWN.get()) throw new IllegalStateException("HighPrecisionSleep has been shut down.");

        // Fast path: after the first call, a thread reuses its own timer with no native calls.
        WinTimerState existing = threadTimer.get();
        if (existing != null) return existing;

        Arena arena = null;
        MemorySegment handle = null;
        try {
            // A shared arena can be closed from a thread other than the one that created it.
            arena = Arena.ofShared();  // cross-thread close allowed by design
            handle = (MemorySegment) createTimer.invokeExact(
                    MemorySegment.NULL,
                    MemorySegment.NULL,
                    CREATE_WAITABLE_TIMER_HIGH_RESOLUTION,
                    TIMER_MODIFY_STATE_OR_SYNCHRONIZE
            );

            // A NULL handle means creation failed. The arena is closed here, and the catch below
            // rethrows SleepException without closing it again.
            if (handle.address() == 0) {
                arena.close();
                throw new SleepException(
                    "CreateWaitableTimerExW returned NULL. " +
                    "Requires Windows 10 version 1803 or later.");
            }

            var state = new WinTimerState(handle, arena);
            // The timer is registered in allTimers before being stored per thread, so shutdown can
            // reach it even after its thread exits.
            allTimers.add(state);
            // If shutdown began while the timer was being created, release it
            // instead of keeping it registered.
            if (HighPrecisionSleep.SHUTDOWN.get()) {
                if (allTimers.remove(state)) {
                    int closed = (int) closeHandle.invokeExact(handle);
                }
                arena.close();
                return state;
            }
            threadTimer.set(state);
            return state;

        } catch (IllegalStateException | SleepException e) {
            throw e;
        } catch (Throwable e) {
            // Cleanup is best-effort. Its own failures are swallowed so the original cause is the
            // one reported.
            try { if (handle != null && handle.address() != 0) { int closed = (int) closeHandle.invokeExact(handle); } } catch (Throwable ignored) {}
            try { if (arena != null) arena.close(); } catch (Throwable ignored) {}
            throw new SleepException("Failed to create waitable timer", e);
        }
    }

    @Override
    public void shutdown() {
        // Iterating a ConcurrentHashMap key set never throws ConcurrentModificationException, even
        // while other threads are adding timers.
        for (var s : allTimers) {
            if (!allTimers.remove(s)) continue;
            // A failed close is ignored so the remaining handles still get closed.
            try { int closed = (int) closeHandle.invokeExact(s.handle); } catch (Throwable ignored) {}
        }
    }
}
