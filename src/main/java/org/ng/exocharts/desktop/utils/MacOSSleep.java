package org.ng.exocharts.desktop.utils;

import static java.lang.foreign.ValueLayout.ADDRESS;
import static java.lang.foreign.ValueLayout.JAVA_INT;
import static java.lang.foreign.ValueLayout.JAVA_LONG;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.SymbolLookup;
import java.lang.invoke.MethodHandle;

/**
 * High-resolution sleep for macOS via mach_absolute_time + mach_wait_until.
 * The thread blocks until an absolute deadline in mach time units; the
 * nanosecond-to-mach conversion uses mach_timebase_info, read once.
 * No per-thread native state, so every thread shares the same handles.
 */
final class MacOSSleep implements SleepImpl {

    // KERN_SUCCESS: the deadline was reached.
    private static final int KERN_SUCCESS = 0;

    private final MethodHandle machAbsoluteTime, machWaitUntil;

    // mach time = nanos * denom / numer (on Apple silicon 125/3, on Intel 1/1).
    private final long numer, denom;

    MacOSSleep() {
        Linker linker     = Linker.nativeLinker();
        // libSystem holds the mach calls; the global arena keeps it loaded for the process.
        SymbolLookup libc = SymbolLookup.libraryLookup("/usr/lib/libSystem.B.dylib", Arena.global());

        machAbsoluteTime = linker.downcallHandle(
            libc.find("mach_absolute_time").orElseThrow(),
            FunctionDescriptor.of(JAVA_LONG));      // return: uint64_t

        machWaitUntil = linker.downcallHandle(
            libc.find("mach_wait_until").orElseThrow(),
            FunctionDescriptor.of(
                JAVA_INT,                           // return: kern_return_t
                JAVA_LONG));                        // deadline: uint64_t, absolute mach time

        MethodHandle timebaseInfo = linker.downcallHandle(
            libc.find("mach_timebase_info").orElseThrow(),
            FunctionDescriptor.of(
                JAVA_INT,                           // return: kern_return_t
                ADDRESS));                          // mach_timebase_info_data_t { uint32 numer; uint32 denom; }

        try (Arena arena = Arena.ofConfined()) {
            MemorySegment info = arena.allocate(8);
            int r = (int) timebaseInfo.invokeExact(info);
            if (r != KERN_SUCCESS) throw new SleepException("mach_timebase_info failed: " + r);
            numer = Integer.toUnsignedLong(info.get(JAVA_INT, 0));
            denom = Integer.toUnsignedLong(info.get(JAVA_INT, 4));
        } catch (SleepException e) {
            throw e;
        } catch (Throwable e) {
            throw new SleepException("Failed to read mach timebase", e);
        }
    }

    @Override
    public void sleep(long nanos) {
        try {
            long start = (long) machAbsoluteTime.invokeExact();
            // Rounded up, so the deadline is never earlier than asked.
            long ticks = Math.ceilDiv(nanos * denom, numer);
            int r = (int) machWaitUntil.invokeExact(start + ticks);

            // Any other result (for example KERN_ABORTED) ended the wait early: the rest is slept
            // with Thread.sleep.
            if (r != KERN_SUCCESS) {
                long elapsedTicks = (long) machAbsoluteTime.invokeExact() - start;
                long remaining = nanos - elapsedTicks * numer / denom;
                if (remaining > 0) HighPrecisionSleep.fallbackSleep(remaining);
            }
        } catch (Throwable e) {
            throw new SleepException("macOS native sleep failed", e);
        }
    }

    /**
     * Nothing native is held between calls, so there is nothing to release.
     */
    @Override
    public void shutdown() {
    }
}
