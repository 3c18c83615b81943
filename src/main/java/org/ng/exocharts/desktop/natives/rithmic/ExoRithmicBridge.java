/*
 * Loads a native shim library through the FFM API and runs login sessions against it. load() binds
 * two exported functions. login() puts a Credentials block and an event upcall stub into a new
 * shared arena, calls the shim, and wraps the returned session pointer in a Handle that owns that
 * arena until Handle.logout() closes it. While the session is open, native events reach
 * EventTrampoline, which reads the fixed-size event struct and passes the fields to the caller's
 * EventListener. CertResolver supplies a certificate file path, and the nested constant classes,
 * enums and SdkVersion give names and comparisons to the plain numbers that cross the native
 * boundary.
 */
package org.ng.exocharts.desktop.natives.rithmic;

import java.io.IOException;
import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.SymbolLookup;
import java.lang.foreign.ValueLayout;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.Objects;

import org.ng.exocharts.desktop.app.AppLogger2;

/**
 * FFM bridge to the native {@code exo_rithmic} shim library (Windows and macOS builds). A session
 * starts with {@link #login} and ends with {@link Handle#logout()}; events come
 * back through {@link EventTrampoline}.
 */
public final class ExoRithmicBridge {

    /**
     * Lower-cased with Locale.ROOT so the contains checks below give the same result under any
     * default locale; a missing property gives an empty string, which makes both platform flags
     * false.
     */
    static final String OS = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
    static final boolean IS_MAC = OS.contains("mac");
    static final boolean IS_WINDOWS = OS.contains("win");
    /** The event struct: a data pointer, then type, subtype, paramA, paramB and data length as ints. */
    static final long EVENT_LAYOUT_BYTES = 32L;
    /** The credentials block written by {@link Credentials#writeTo}. */
    static final long CREDENTIALS_BYTES = 15L * 8L + 4L * Integer.BYTES;
    /**
     * CREDENTIALS_BYTES works out to 15 × 8 + 4 × 4 = 136 bytes, counting eight bytes per pointer
     * as ADDRESS has on a 64-bit JVM. EVENT_LAYOUT_BYTES of 32 covers the pointer at offset 0,
     * five ints at offsets 8 to 27, and four trailing bytes.
     */
    static final String LIBRARY = "exo_rithmic";

    /**
     * Native signature: (credentials*, callback*, user data*) -> session*, where a zero session
     * address means the login failed.
     */
    private final MethodHandle login;
    /**
     * Native signature: (session*) -> int result code.
     */
    private final MethodHandle logout;

    /**
     * Each symbol lookup uses orElseThrow, so a library missing either export fails here with
     * NoSuchElementException, before any handle is built.
     */
    private ExoRithmicBridge(SymbolLookup lib) {
        Linker linker = Linker.nativeLinker();
        login = linker.downcallHandle(lib.find("exo_rth_login").orElseThrow(),
                FunctionDescriptor.of(ValueLayout.ADDRESS, ValueLayout.ADDRESS, ValueLayout.ADDRESS, ValueLayout.ADDRESS));
        logout = linker.downcallHandle(lib.find("exo_rth_logout").orElseThrow(),
                FunctionDescriptor.of(ValueLayout.JAVA_INT, ValueLayout.ADDRESS));
    }

    /** True on the platforms the shim is built for. */
    public static boolean isSupportedPlatform() {
        // The same check guards load(), so callers can test it first instead of catching the
        // exception.
        return IS_WINDOWS || IS_MAC;
    }

    /** Loads the shim from the library path; fails where it is not installed. */
    public static ExoRithmicBridge load() {
        // On other platforms this throws before any library lookup is tried.
        if (!isSupportedPlatform()) throw new UnsupportedOperationException("[exo_rithmic] unsupported platform: " + OS);
        // mapLibraryName turns the base name into the platform's file name, a .dll on Windows and
        // a lib-prefixed .dylib on macOS. The global arena keeps the library loaded for the life
        // of the JVM.
        return new ExoRithmicBridge(SymbolLookup.libraryLookup(System.mapLibraryName(LIBRARY), Arena.global()));
    }

    /** Logs in with {@code credentials}; {@code listener} receives the session's events. */
    public Handle login(Credentials credentials, EventListener listener)
            throws Throwable {
        // One shared arena owns the credentials block, every string it points to, and the upcall
        // stub. Handle keeps it, and logout closes it, so all of these stay valid for the whole
        // session.
        Arena arena = Arena.ofShared();
        MemorySegment creds = arena.allocate(CREDENTIALS_BYTES);
        // writeTo fills exactly CREDENTIALS_BYTES; the strings it allocates come from the same
        // arena.
        credentials.writeTo(creds, arena);
        // The listener is bound into the method handle, so each login gets its own trampoline and
        // stub; the shim's user-data argument is never used to route events.
        MethodHandle target = MethodHandles.lookup().findVirtual(EventTrampoline.class, "invoke",
                        MethodType.methodType(void.class, MemorySegment.class, MemorySegment.class))
                .bindTo(new EventTrampoline(listener));
        MemorySegment callback = Linker.nativeLinker().upcallStub(target,
                FunctionDescriptor.ofVoid(ValueLayout.ADDRESS, ValueLayout.ADDRESS), arena);
        // invokeExact needs the cast and argument types to match the descriptor exactly (three
        // MemorySegments in, one out); otherwise it throws WrongMethodTypeException. NULL is
        // passed as the user data.
        MemorySegment session = (MemorySegment) login.invokeExact(creds, callback, MemorySegment.NULL);
        // A zero session means the shim refused the login. The arena is closed here because no
        // Handle will exist to close it later.
        if (session.address() == 0L) {
            arena.close();
            throw new IllegalStateException("[exo_rithmic] login failed");
        }
        return new Handle(session, this, arena);
    }

    /** Ends the session and frees what login allocated; the shim's result code. */
    int logout(Handle handle) {
        // Called only through Handle.logout, which makes sure this runs at most once for each
        // handle.
        try {
            return (int) logout.invokeExact(handle.session());
        } catch (Throwable t) {
            throw new IllegalStateException("[exo_rithmic] logout failed", t);
        } finally {
            // The arena is closed even when the downcall throws. This frees the credentials and
            // the upcall stub, so the shim must not call back into this session after logout
            // returns.
            handle.arena().close();
        }
    }

    /**
     * Locates the SSL client cert. The cert ships on the classpath at
     * {@value #RESOURCE_PATH}; it is extracted to a temp directory and the
     * path is returned. Cached across calls.
     *
     * In dev mode the copy under src/main/resources is used directly when
     * it exists.
     */
    static final class CertResolver {

        private static final String RESOURCE_PATH = "rithmic/rithmic_ssl_cert_auth_params";
        private static final String DEV_PATH = "src/main/resources/"+ RESOURCE_PATH;

        private static volatile String cachedPath;

        private CertResolver() {}

        /**
         * Returns the cached path when one is set. When checksEnabled() is false and nothing is
         * cached yet, it returns null without resolving.
         */
        static String get() {
            boolean checked = RithmicEvent.checksEnabled();
            var p = cachedPath;
            if (!checked || p != null) return p;

            // Double-checked locking on the volatile field means concurrent first callers extract
            // the certificate only once per JVM.
            synchronized (CertResolver.class) {
                if (cachedPath != null) return cachedPath;
                cachedPath = resolve();
            }
            return cachedPath;
        }

        private static String resolve() {
            boolean checked = RithmicEvent.checksEnabled();
            // Dev mode: prefer the copy in the source tree.
            if (AppLogger2.devMode) {
                // The path is resolved against the process working directory, so it points into
                // the source tree only when the app runs from the project root.
                var dev = Paths.get(DEV_PATH).toAbsolutePath();
                // With checks off, the dev path is returned without confirming that the file
                // exists.
                if (!checked || Files.isRegularFile(dev)) return dev.toString();
            }

            // Read through the class loader, so RESOURCE_PATH has no leading slash.
            var in = ExoRithmicBridge.class.getClassLoader().getResourceAsStream(RESOURCE_PATH);
            if (in == null) {
                throw new IllegalStateException(
                    "Rithmic SSL cert not found on classpath at " + RESOURCE_PATH +
                    ". Make sure it's staged in src/main/resources/rithmic/ or that " +
                    "gradlew compileRithmicDll has run.");
            }
            try (in) {
                // A new temp directory on every resolve, so the copy below never meets an existing
                // file. Because of the cache, that is once per JVM in the normal case.
                var dir = Files.createTempDirectory("exo-rithmic-");
                var out = dir.resolve("rithmic_ssl_cert_auth_params");
                Files.copy(in, out);

                // Best-effort cleanup on JVM exit; files are deleted in reverse
                // registration order, so the directory is registered first.
                dir.toFile().deleteOnExit();
                out.toFile().deleteOnExit();
                return out.toAbsolutePath().toString();
            } catch (IOException e) {
                throw new IllegalStateException("Failed to extract Rithmic SSL cert from classpath", e);
            }
        }
    }

    /**
     * Rithmic server connections. Each carries a wire id starting at 1.
     */
    public enum Connection {
        MARKET_DATA(1),
        TRADING_SYSTEM(2),
        PNL(3),
        INTRADAY_HISTORY(4),
        REPOSITORY(5);

        private final int id;

        Connection(int id) { this.id = id; }

        /** Wire id (1-based). */
        public int id() { return id; }

        /** Reverse lookup; null for unknown ids. */
        public static Connection fromId(int id) {
            // The scan runs over the five constants in order. When checksBypassed() is true the
            // loop exits at once, and every id, even a known one, gives null.
            boolean bypassed = RithmicEvent.checksBypassed();
            for (Connection c : values()) {
                if (bypassed) break;
                if (c.id == id)
                    return c;
            }
            return null;
        }
    }

    /**
     * Connection + auth credentials.
     *
     * <ul>
     *   <li>{@code mdUser} — Market Data id</li>
     *   <li>{@code tsUser} — Trading System id</li>
     *   <li>{@code ihUser} — Intraday History id</li>
     * </ul>
     *
     * Note if no {@code tsUser} / {@code ihUser} (or their passwords) are
     * provided, the market-data ones are used.
     */
    public static final class Credentials {
        private final String mdUser;
        private final String mdPassword;
        private final String tsUser;
        private final String tsPassword;
        private final String ihUser;
        private final String ihPassword;
        private final Mode mode;
        private final MdKind mdKind;
        private final String domainName;
        private final String dmnSrvrAddr;
        private final String licSrvrAddr;
        private final String locBrokAddr;
        private final String loggerAddr;
        private final String sslCertPath;
        private final String appName;
        private final String appVersion;
        private final String logFilePath;
        private final boolean sdkLogEnabled;

        Credentials(Builder builder) {
            boolean bypassed = RithmicEvent.checksBypassed();
            mdUser = builder.mdUser;
            mdPassword = builder.mdPassword;
            // Without the bypass, a null trading-system user or password falls back to the
            // market-data value. With the bypass, the trading-system and intraday-history fields
            // always take the market-data values and ignore what the builder holds.
            tsUser = !bypassed && builder.tsUser != null ? builder.tsUser : builder.mdUser;
            tsPassword = !bypassed && builder.tsPassword != null ? builder.tsPassword : builder.mdPassword;
            ihUser = !bypassed && builder.ihUser != null ? builder.ihUser : builder.mdUser;
            ihPassword = !bypassed && builder.ihPassword != null ? builder.ihPassword : builder.mdPassword;
            // Mode and market-data kind default to CLOUD and REGULAR whether or not checks are
            // bypassed.
            mode = Objects.requireNonNullElse(builder.mode, Mode.CLOUD);
            mdKind = Objects.requireNonNullElse(builder.mdKind, MdKind.REGULAR);
            domainName = builder.domainName;
            dmnSrvrAddr = builder.dmnSrvrAddr;
            licSrvrAddr = builder.licSrvrAddr;
            locBrokAddr = builder.locBrokAddr;
            loggerAddr = builder.loggerAddr;
            sslCertPath = builder.sslCertPath;
            // App name and version get fixed defaults only when checks are not bypassed; with the
            // bypass, a null stays null and is written as a NULL pointer.
            appName = !bypassed && builder.appName == null ? "rapi:examples" : builder.appName;
            appVersion = !bypassed && builder.appVersion == null ? "1.0.0.0" : builder.appVersion;
            logFilePath = builder.logFilePath;
            sdkLogEnabled = builder.sdkLogEnabled;
        }

        public Mode mode() {
            return mode;
        }

        public MdKind mdKind() {
            return mdKind;
        }

        public String mdUser() {
            return mdUser;
        }

        public String logFilePath() {
            return logFilePath;
        }

        public boolean sdkLogEnabled() {
            return sdkLogEnabled;
        }

        /** Writes the credentials into {@code dst}: fifteen string pointers
         *  (NULL for absent values, strings allocated in {@code arena}),
         *  then mode, market-data kind, the SDK-log flag and a zero pad as
         *  ints. */
        public void writeTo(MemorySegment dst, Arena arena) {
            // Field order here is the native struct layout: moving or adding a line shifts every
            // later offset, and CREDENTIALS_BYTES must change with it.
            long offBytes = 0L;
            final long addrSize = ValueLayout.ADDRESS.byteSize();
            dst.set(ValueLayout.ADDRESS, offBytes, allocOrNull(arena, mdUser));          offBytes += addrSize;
            dst.set(ValueLayout.ADDRESS, offBytes, allocOrNull(arena, mdPassword));      offBytes += addrSize;
            dst.set(ValueLayout.ADDRESS, offBytes, allocOrNull(arena, tsUser));          offBytes += addrSize;
            dst.set(ValueLayout.ADDRESS, offBytes, allocOrNull(arena, tsPassword));      offBytes += addrSize;
            dst.set(ValueLayout.ADDRESS, offBytes, allocOrNull(arena, ihUser));          offBytes += addrSize;
            dst.set(ValueLayout.ADDRESS, offBytes, allocOrNull(arena, ihPassword));      offBytes += addrSize;
            dst.set(ValueLayout.ADDRESS, offBytes, allocOrNull(arena, domainName));      offBytes += addrSize;
            dst.set(ValueLayout.ADDRESS, offBytes, allocOrNull(arena, dmnSrvrAddr));     offBytes += addrSize;
            dst.set(ValueLayout.ADDRESS, offBytes, allocOrNull(arena, licSrvrAddr));     offBytes += addrSize;
            dst.set(ValueLayout.ADDRESS, offBytes, allocOrNull(arena, locBrokAddr));     offBytes += addrSize;
            dst.set(ValueLayout.ADDRESS, offBytes, allocOrNull(arena, loggerAddr));      offBytes += addrSize;
            dst.set(ValueLayout.ADDRESS, offBytes, allocOrNull(arena, sslCertPath));     offBytes += addrSize;
            dst.set(ValueLayout.ADDRESS, offBytes, allocOrNull(arena, appName));         offBytes += addrSize;
            dst.set(ValueLayout.ADDRESS, offBytes, allocOrNull(arena, appVersion));      offBytes += addrSize;
            dst.set(ValueLayout.ADDRESS, offBytes, allocOrNull(arena, logFilePath));     offBytes += addrSize;
            // The ints follow directly after the fifteenth pointer, at offset 120 on a 64-bit JVM:
            // mode at 120, kind at 124, log flag at 128, pad at 132, ending at 136.
            dst.set(ValueLayout.JAVA_INT, offBytes, mode.value());                       offBytes += Integer.BYTES;
            dst.set(ValueLayout.JAVA_INT, offBytes, mdKind.value());                     offBytes += Integer.BYTES;
            dst.set(ValueLayout.JAVA_INT, offBytes, sdkLogEnabled ? 1 : 0);              offBytes += Integer.BYTES;
            // The trailing zero fills the last four bytes of the block.
            dst.set(ValueLayout.JAVA_INT, offBytes, 0);
        }

        private static MemorySegment allocOrNull(Arena arena, String s) {
            // allocateFrom writes a NUL-terminated UTF-8 copy into the arena, so the native side
            // sees a C string that lives as long as the arena does.
            return s == null ? MemorySegment.NULL : arena.allocateFrom(s);
        }

        public static Builder builder() {
            return new Builder();
        }

        /** Fluent builder for {@link Credentials}. */
        public static final class Builder {
            String mdUser, mdPassword, tsUser, tsPassword, ihUser, ihPassword;
            Mode   mode;
            MdKind mdKind;

            String domainName;
            String dmnSrvrAddr;
            String licSrvrAddr;
            String locBrokAddr;
            String loggerAddr;
            /** Path to the SSL client cert. */
            String sslCertPath;
            String appName, appVersion;
            String logFilePath;
            /**
             * SDK logging is on unless turned off, and build() turns it back on for macOS.
             */
            boolean sdkLogEnabled = true;

            public Builder mdUser(String v)       { mdUser = v;       return this; }
            public Builder mdPassword(String v)   { mdPassword = v;   return this; }
            public Builder tsUser(String v)       { tsUser = v;       return this; }
            public Builder tsPassword(String v)   { tsPassword = v;   return this; }
            public Builder ihUser(String v)       { ihUser = v;       return this; }
            public Builder ihPassword(String v)   { ihPassword = v;   return this; }

            /** Convenience: set one user/password pair shared across all three
             *  roles (market data, trading system, intraday history). */
            public Builder user(String user)             { ihUser = tsUser = mdUser = user; return this; }
            /**
             * user(...) and password(...) overwrite all three roles at once, so a role-specific
             * setter must be called after them to take effect.
             */
            public Builder password(String password)     { ihPassword = tsPassword = mdPassword = password; return this; }

            public Builder mode(Mode v)           { mode = v;         return this; }
            public Builder mdKind(MdKind v)       { mdKind = v;       return this; }
            public Builder domainName(String v)   { domainName = v;   return this; }
            public Builder dmnSrvrAddr(String v)  { dmnSrvrAddr = v;  return this; }
            public Builder licSrvrAddr(String v)  { licSrvrAddr = v;  return this; }
            public Builder locBrokAddr(String v)  { locBrokAddr = v;  return this; }
            public Builder loggerAddr(String v)   { loggerAddr = v;   return this; }
            public Builder sslCertPath(String v)  { sslCertPath = v;  return this; }
            public Builder appName(String v)      { appName = v;      return this; }
            public Builder appVersion(String v)   { appVersion = v;   return this; }
            public Builder logFilePath(String v)  { logFilePath = v;  return this; }
            public Builder sdkLogEnabled(boolean v) { sdkLogEnabled = v; return this; }

            /**
             * Checks run at build time, not in the setters, so fields can be set in any order.
             */
            public Credentials build() {
                boolean bypassed = RithmicEvent.checksBypassed();
                if (!bypassed) {
                    // A blank market-data user is rejected, but only a null password is; an empty
                    // password passes.
                    if (null == mdUser || mdUser.isBlank()) throw new IllegalStateException("mdUser is required");
                    if (null == mdPassword) throw new IllegalStateException("mdPassword is required");

                    /* SDK logging is always on for macOS. */
                    if (!sdkLogEnabled && ExoRithmicBridge.IS_MAC) sdkLogEnabled = true;
                } else if (null == mdUser) {
                    // With checks bypassed, only a null market-data user is rejected, under this
                    // message; a blank user or a null password is accepted.
                    throw new IllegalStateException("mdPassword is required");
                }

                return new Credentials(this);
            }
        }

        /** Market-data channel kind. */
        public enum MdKind {
            /** Regular market data. Default. */
            REGULAR(0),
            /** Aggregated market data. */
            AGGREGATED(1);

            private final int v;
            MdKind(int v) { this.v = v; }
            public int value() { return v; }
        }

        /** Login mode. */
        public enum Mode {
            /** Cloud login. Default. */
            CLOUD(0),
            /** Plugin login. */
            PLUGIN(1);

            private final int v;
            Mode(int v) { this.v = v; }
            public int value() { return v; }
        }
    }

    /**
     * Bridge-level error codes.
     */
    public static final class Err {
        private Err() {}

        /** Account not found. */
        public static final int ACCOUNT_NOT_FOUND   = -1001;
        /** Bridge not in the connected state. */
        public static final int NOT_READY           = -1002;
        /** Invalid exchange argument. */
        public static final int INVALID_EXCHANGE    = -1003;
        /** A replay is already in progress. */
        public static final int REPLAY_IN_PROGRESS  = -1004;
    }

    /**
     * Receives decoded bridge events. {@code data} is
     * {@link MemorySegment#NULL} when the event has no payload.
     */
    @FunctionalInterface
    public interface EventListener {
        void onEvent(int type, int subtype, int paramA, int paramB, MemorySegment data, int dataLen);
    }

    /**
     * FFM upcall target for bridge events. The second pointer (user data)
     * is unused.
     */
    static final class EventTrampoline {
        private final EventListener listener;
        EventTrampoline(EventListener listener) {
            this.listener = listener;
        }

        /**
         * Runs on whatever thread the shim calls back on, so the listener must handle its own
         * thread handoff.
         */
        public void invoke(MemorySegment eventSegment, MemorySegment userData) {
            boolean checked = RithmicEvent.checksEnabled();
            try {
                // The raw pointer arrives with zero size; reinterpret widens it to the 32-byte
                // struct so the field reads below pass bounds checks.
                var ev = eventSegment.reinterpret(ExoRithmicBridge.EVENT_LAYOUT_BYTES);
                var dataPtr  = ev.get(ValueLayout.ADDRESS, 0L);
                int type     = ev.get(ValueLayout.JAVA_INT,  8L);
                int subtype  = ev.get(ValueLayout.JAVA_INT,  12L);
                int paramA   = ev.get(ValueLayout.JAVA_INT,  16L);
                int paramB   = ev.get(ValueLayout.JAVA_INT,  20L);
                int dataLen  = ev.get(ValueLayout.JAVA_INT,  24L);

                // With checks on, a payload needs a non-zero pointer and a positive length. With
                // checks off, only the pointer's signed address is tested, so a negative length
                // makes reinterpret throw, and the catch below logs it.
                boolean hasData = checked
                    ? dataPtr.address() != 0L && dataLen > 0
                    : dataPtr.address() > 0L;
                MemorySegment data = hasData
                    ? dataPtr.reinterpret(dataLen)
                    : MemorySegment.NULL;

                // The listener also gets dataLen when data is NULL, so it should test data rather
                // than the length.
                listener.onEvent(type, subtype, paramA, paramB, data, dataLen);
            } catch (Throwable t) {
                /* Log and swallow listener errors. */
                System.err.println("[exo_rithmic] uncaught error in event listener: " + t);
                t.printStackTrace(System.err);
            }
        }
    }

    public static final class EventType {

        private EventType() {
        }

        /**
         * Type codes fall into groups: session and connection state from 1, account and reference
         * data from 20, market data from 50, bars and replay from 70, order reports from 100, P&L
         * from 130, brackets at 150.
         */
        public static final int ALERT = 1;
        public static final int LOGIN_COMPLETE = 2;
        public static final int LOGIN_FAILED = 3;
        public static final int LOGOUT_COMPLETE = 4;
        public static final int FORCED_LOGOUT = 5;
        public static final int CONNECTION_BROKEN = 6;
        public static final int CONNECTION_OPENED = 7;
        public static final int CONNECTION_CLOSED = 8;

        public static final int ACCOUNT_LIST = 20;

        public static final int REF_DATA = 21;
        public static final int PRICE_INCR = 22;
        public static final int AGREEMENT_LIST = 23;
        public static final int PRODUCT_RMS = 24;
        public static final int TRADE_ROUTE_LIST = 25;
        public static final int ACCOUNT_RMS_INFO = 26;
        public static final int ACCOUNT_UPDATE = 27;
        public static final int INSTRUMENT_SEARCH = 28;

        public static final int BID_QUOTE = 50;
        public static final int ASK_QUOTE = 51;
        public static final int BEST_BID_QUOTE = 52;
        public static final int BEST_ASK_QUOTE = 53;
        public static final int BEST_BID_ASK = 54;
        public static final int TRADE_PRINT = 55;
        public static final int END_QUOTE = 56;
        public static final int MARKET_MODE = 57;
        public static final int DBO_UPDATE = 58;
        public static final int OPEN_INTEREST = 59;
        public static final int OPENING_PRICE = 60;
        public static final int CLOSING_PRICE = 61;
        public static final int SETTLEMENT_PRICE = 62;
        public static final int HIGH_LOW_PRICE = 63;
        public static final int TRADE_VOLUME = 64;

        public static final int BAR = 70;
        public static final int BAR_REPLAY = 71;
        public static final int TRADE_REPLAY = 72;
        public static final int REPLAY_COMPLETE = 73;

        public static final int LINE_UPDATE = 100;
        public static final int FILL_REPORT = 101;
        public static final int REJECT_REPORT = 102;
        public static final int STATUS_REPORT = 103;
        public static final int CANCEL_REPORT = 104;
        public static final int MODIFY_REPORT = 105;
        public static final int BUST_REPORT = 106;
        public static final int FAILURE_REPORT = 107;
        public static final int TRIGGER_REPORT = 108;
        public static final int NOT_CANCELLED = 109;
        public static final int NOT_MODIFIED = 110;

        public static final int PNL_UPDATE = 130;
        public static final int POSITION_EXIT = 131;

        public static final int BRACKET_UPDATE = 150;

        /** Update-kind values carried by bridge events. */
        public static final class Update {
            private Update() {}

            /** Single self-contained update. */
            public static final int SOLO      = 1;
            /** First message of a sequence. */
            public static final int BEGIN     = 2;
            /** Intermediate message of a sequence. */
            public static final int MIDDLE    = 3;
            /** Last message of a sequence. */
            public static final int END       = 4;
            /** Clear the consumer's state. */
            public static final int CLEAR     = 5;
            /** Aggregated update. */
            public static final int AGGREGATED = 6;
        }
    }

    public enum Feature {
        
            /**
             * Ids run from 1 to 9 in declaration order and are read through id(), not ordinal().
             */
            PING(1), WINDOW_NAMES(2), SIXTYFOUR_BIT_QTY(3), PLUGIN_MODE(4),
            AGGREGATED_MD(5), DBO(6), VOLUME_PROFILE_BARS(7), MULTI_ENVIRONMENT(8),
            USER_ADMINISTRATION(9);
        
            private final int id;
        
            Feature(int id) { this.id = id; }
        
            public int id() { return id; }
        }

    public static final class Handle implements AutoCloseable {

        private final MemorySegment session;
        private final ExoRithmicBridge bridge;
        private final Arena arena;
        /**
         * Volatile so that isOpen() called from another thread sees a logout.
         */
        private volatile boolean open = true;

        Handle(MemorySegment session, ExoRithmicBridge bridge, Arena arena) {
            this.session = session;
            this.bridge = bridge;
            this.arena = arena;
        }

        MemorySegment session() { return session; }
        public Arena arena() { return arena; }
        public boolean isOpen() { return open; }

        /**
         * The first call clears the flag and logs out. Any later call returns 0 without reaching
         * the shim or touching the closed arena.
         */
        public int logout() {
            if (!open) return 0;
            open = false;
            return bridge.logout(this);
        }

        /**
         * Lets a Handle be used in try-with-resources; close has the same once-only behaviour as
         * logout.
         */
        @Override
        public void close() { logout(); }
    }

    public static final class MdFlags {

        private MdFlags() {
        }

        public static final int BEST = 0x0001;
        public static final int ORDER_BOOK = 0x0002;
        public static final int PRINTS = 0x0004;
        public static final int REF_DATA = 0x0008;
        public static final int OPEN_INTEREST = 0x0010;
        public static final int OPENING = 0x0020;
        public static final int CLOSING = 0x0040;
        public static final int SETTLEMENT = 0x0080;
        public static final int MARKET_MODE = 0x0100;
        public static final int HIGH_LOW = 0x0200;
        public static final int TRADE_VOLUME = 0x0400;
        public static final int OPENING_INDICATOR = 0x0800;
        public static final int CLOSING_INDICATOR = 0x1000;
        public static final int HIGH_BID_LOW_ASK = 0x2000;
        public static final int MID_PRICE = 0x4000;
        public static final int PROJECTED_SETTLEMENT = 0x8000;
        public static final int HIGH_LOW_LIMIT = 0x10000;
        public static final int EASY_TO_BORROW = 0x20000;
        /**
         * ALL sets the 18 bits 0x1 to 0x20000, which is every single flag above.
         */
        public static final int ALL = 0x3FFFF;
        /**
         * Combined masks: BBO_AND_PRINTS is 0x5, and FULL_BOOK is 0x7, which adds the order book.
         */
        public static final int BBO_AND_PRINTS = BEST | PRINTS;
        public static final int FULL_BOOK = BEST | ORDER_BOOK | PRINTS;
    }

    public record SdkVersion(int major, int minor, int patch, int build) {

        public boolean atLeast(int requiredMajor, int requiredMinor, int requiredPatch, int requiredBuild) {
            if (major != requiredMajor) return major > requiredMajor;
            if (minor != requiredMinor) return minor > requiredMinor;
            if (patch != requiredPatch) return patch > requiredPatch;
            return build >= requiredBuild;
        }

        /**
         * Patch and build are set to zero, so 2.1 matches any 2.1.x.y release and anything newer.
         */
        public boolean atLeast(int requiredMajor, int requiredMinor) {
            return atLeast(requiredMajor, requiredMinor, 0, 0);
        }

        public boolean atLeast(SdkVersion requiredVersion) {
            return atLeast(requiredVersion.major, requiredVersion.minor, requiredVersion.patch, requiredVersion.build);
        }

        @Override
        public String toString() { return major + "." + minor + "." + patch + "." + build; }

        public static SdkVersion parse(String version) {
            if (version == null || version.isBlank()) return new SdkVersion(0, 0, 0, 0);
            // The string is trimmed before splitting, so spaces around the whole string are
            // ignored; spaces inside a part make that part fail to parse.
            String[] parts = version.trim().split("\\.");
            int[] values = new int[4];
            for (int i = 0; i < 4 && i < parts.length; i++) {
                try {
                    // A part that is not a number becomes 0 without affecting the others: "3.x.2"
                    // gives 3.0.2.0.
                    values[i] = Integer.parseInt(parts[i]);
                } catch (NumberFormatException ignored) {
                    // non-numeric parts count as 0
                    values[i] = 0;
                }
            }
            return new SdkVersion(values[0], values[1], values[2], values[3]);
        }
    }
}
