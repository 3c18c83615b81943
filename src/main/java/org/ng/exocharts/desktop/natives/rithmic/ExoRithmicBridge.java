package org.ng.exocharts.desktop.natives.rithmic;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.SymbolLookup;
import java.lang.foreign.ValueLayout;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.Locale;

/**
 * FFM bridge to the native {@code exo_rithmic} shim library (Windows and macOS builds). A session
 * starts with {@link #login} and ends with {@link ExoRithmicBridge$Handle#logout()}; events come
 * back through {@link ExoRithmicBridge$EventTrampoline}.
 */
public final class ExoRithmicBridge {

    static final String OS = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
    static final boolean IS_MAC = OS.contains("mac");
    static final boolean IS_WINDOWS = OS.contains("win");
    /** The event struct: a data pointer, then type, subtype, paramA, paramB and data length as ints. */
    static final long EVENT_LAYOUT_BYTES = 32L;
    /** The credentials block written by {@link ExoRithmicBridge$Credentials#writeTo}. */
    static final long CREDENTIALS_BYTES = 15L * 8L + 4L * Integer.BYTES;
    static final String LIBRARY = "exo_rithmic";

    private final MethodHandle login;
    private final MethodHandle logout;

    private ExoRithmicBridge(SymbolLookup lib) {
        Linker linker = Linker.nativeLinker();
        login = linker.downcallHandle(lib.find("exo_rth_login").orElseThrow(),
                FunctionDescriptor.of(ValueLayout.ADDRESS, ValueLayout.ADDRESS, ValueLayout.ADDRESS, ValueLayout.ADDRESS));
        logout = linker.downcallHandle(lib.find("exo_rth_logout").orElseThrow(),
                FunctionDescriptor.of(ValueLayout.JAVA_INT, ValueLayout.ADDRESS));
    }

    /** True on the platforms the shim is built for. */
    public static boolean isSupportedPlatform() {
        return IS_WINDOWS || IS_MAC;
    }

    /** Loads the shim from the library path; fails where it is not installed. */
    public static ExoRithmicBridge load() {
        if (!isSupportedPlatform()) throw new UnsupportedOperationException("[exo_rithmic] unsupported platform: " + OS);
        return new ExoRithmicBridge(SymbolLookup.libraryLookup(System.mapLibraryName(LIBRARY), Arena.global()));
    }

    /** Logs in with {@code credentials}; {@code listener} receives the session's events. */
    public ExoRithmicBridge$Handle login(ExoRithmicBridge$Credentials credentials, ExoRithmicBridge$EventListener listener)
            throws Throwable {
        Arena arena = Arena.ofShared();
        MemorySegment creds = arena.allocate(CREDENTIALS_BYTES);
        credentials.writeTo(creds, arena);
        MethodHandle target = MethodHandles.lookup().findVirtual(ExoRithmicBridge$EventTrampoline.class, "invoke",
                        MethodType.methodType(void.class, MemorySegment.class, MemorySegment.class))
                .bindTo(new ExoRithmicBridge$EventTrampoline(listener));
        MemorySegment callback = Linker.nativeLinker().upcallStub(target,
                FunctionDescriptor.ofVoid(ValueLayout.ADDRESS, ValueLayout.ADDRESS), arena);
        MemorySegment session = (MemorySegment) login.invokeExact(creds, callback, MemorySegment.NULL);
        if (session.address() == 0L) {
            arena.close();
            throw new IllegalStateException("[exo_rithmic] login failed");
        }
        return new ExoRithmicBridge$Handle(session, this, arena);
    }

    /** Ends the session and frees what login allocated; the shim's result code. */
    int logout(ExoRithmicBridge$Handle handle) {
        try {
            return (int) logout.invokeExact(handle.session());
        } catch (Throwable t) {
            throw new IllegalStateException("[exo_rithmic] logout failed", t);
        } finally {
            handle.arena().close();
        }
    }
}
