/*
 * Binds three user32 functions through the Java foreign function API and wraps them as typed calls
 * that begin, extend and end a deferred window-position batch. load returns null when the library
 * or any symbol cannot be found, so callers check for null before use.
 */
package app.ui.view;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.SymbolLookup;
import java.lang.foreign.ValueLayout;
import java.lang.invoke.MethodHandle;

class Win32WindowPos {

    private final MethodHandle beginHandle;
    private final MethodHandle deferHandle;
    private final MethodHandle endHandle;

    private Win32WindowPos(MethodHandle beginHandle, MethodHandle deferHandle, MethodHandle endHandle) {
        this.beginHandle = beginHandle;
        this.deferHandle = deferHandle;
        this.endHandle = endHandle;
    }

    static Win32WindowPos load() {
        try {
            Linker linker = Linker.nativeLinker();
            // The global arena keeps the library loaded for the life of the process.
            SymbolLookup lookup = SymbolLookup.libraryLookup("user32", Arena.global());
            MethodHandle begin = linker.downcallHandle(
                    lookup.find("BeginDeferWindowPos").orElseThrow(),
                    FunctionDescriptor.of(ValueLayout.ADDRESS, ValueLayout.JAVA_INT));
            MethodHandle defer = linker.downcallHandle(
                    lookup.find("DeferWindowPos").orElseThrow(),
                    FunctionDescriptor.of(ValueLayout.ADDRESS, ValueLayout.ADDRESS, ValueLayout.ADDRESS,
                    ValueLayout.ADDRESS, ValueLayout.JAVA_INT, ValueLayout.JAVA_INT,
                    ValueLayout.JAVA_INT, ValueLayout.JAVA_INT, ValueLayout.JAVA_INT));
            MethodHandle end = linker.downcallHandle(
                    lookup.find("EndDeferWindowPos").orElseThrow(),
                    FunctionDescriptor.of(ValueLayout.JAVA_INT, ValueLayout.ADDRESS));
            return new Win32WindowPos(begin, defer, end);
        } catch (Throwable ignored) {
        }
        // Every failure, including a missing library off Windows, ends here as null.
        return null;
    }

    MemorySegment beginDeferWindowPos(int numWins) throws Throwable {
        // invokeExact needs the call-site types to match the handle exactly, hence the casts to
        // MemorySegment and int and the primitive int arguments.
        return (MemorySegment) this.beginHandle.invokeExact(numWins);
    }

    MemorySegment deferWindowPos(MemorySegment deferPtr, MemorySegment window, MemorySegment insertAfter, int x, int y, int cx, int cy, int flags) throws Throwable {
        return (MemorySegment) this.deferHandle.invokeExact(deferPtr, window, insertAfter, x, y, cx, cy, flags);
    }

    int endDeferWindowPos(MemorySegment deferPtr) throws Throwable {
        return (int) this.endHandle.invokeExact(deferPtr);
    }
}
