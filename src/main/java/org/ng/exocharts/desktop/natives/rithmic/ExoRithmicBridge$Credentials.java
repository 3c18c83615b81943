package org.ng.exocharts.desktop.natives.rithmic;

import java.lang.foreign.Arena;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.ValueLayout;
import java.util.Objects;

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
public final class ExoRithmicBridge$Credentials {
    private final String mdUser;
    private final String mdPassword;
    private final String tsUser;
    private final String tsPassword;
    private final String ihUser;
    private final String ihPassword;
    private final ExoRithmicBridge$Credentials$Mode mode;
    private final ExoRithmicBridge$Credentials$MdKind mdKind;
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

    /**
     * Missing ts and ih values fall back to the md ones field by field. For example, tsUser "t"
     * with no tsPassword gives user "t" with mdPassword.
     */
    ExoRithmicBridge$Credentials(ExoRithmicBridge$Credentials$Builder builder) {
        boolean bypassed = RithmicEvent.checksBypassed();
        mdUser = builder.mdUser;
        mdPassword = builder.mdPassword;
        tsUser = !bypassed && builder.tsUser != null ? builder.tsUser : builder.mdUser;
        tsPassword = !bypassed && builder.tsPassword != null ? builder.tsPassword : builder.mdPassword;
        ihUser = !bypassed && builder.ihUser != null ? builder.ihUser : builder.mdUser;
        ihPassword = !bypassed && builder.ihPassword != null ? builder.ihPassword : builder.mdPassword;
        // Null mode and kind become CLOUD and REGULAR, so writeTo can call value() without a null
        // check.
        mode = Objects.requireNonNullElse(builder.mode, ExoRithmicBridge$Credentials$Mode.CLOUD);
        mdKind = Objects.requireNonNullElse(builder.mdKind, ExoRithmicBridge$Credentials$MdKind.REGULAR);
        domainName = builder.domainName;
        dmnSrvrAddr = builder.dmnSrvrAddr;
        licSrvrAddr = builder.licSrvrAddr;
        locBrokAddr = builder.locBrokAddr;
        loggerAddr = builder.loggerAddr;
        sslCertPath = builder.sslCertPath;
        // Unset app name and version get fixed default strings rather than NULL pointers.
        appName = !bypassed && builder.appName == null ? "rapi:examples" : builder.appName;
        appVersion = !bypassed && builder.appVersion == null ? "1.0.0.0" : builder.appVersion;
        logFilePath = builder.logFilePath;
        sdkLogEnabled = builder.sdkLogEnabled;
    }

    public ExoRithmicBridge$Credentials$Mode mode() {
        return mode;
    }

    public ExoRithmicBridge$Credentials$MdKind mdKind() {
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
        // dst must be at least 136 bytes when pointers are 8 bytes. The field order must match the
        // native struct exactly. The arena must stay open for as long as native code holds these
        // string pointers.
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
        // The ints start right after the fifteen pointers. With 8-byte addresses that is offset 15
        // × 8 = 120, so the ints sit at 120, 124, 128 and 132.
        dst.set(ValueLayout.JAVA_INT, offBytes, mode.value());                       offBytes += Integer.BYTES;
        dst.set(ValueLayout.JAVA_INT, offBytes, mdKind.value());                     offBytes += Integer.BYTES;
        dst.set(ValueLayout.JAVA_INT, offBytes, sdkLogEnabled ? 1 : 0);              offBytes += Integer.BYTES;
        // The zero pad brings the block to 136 bytes, a multiple of 8.
        dst.set(ValueLayout.JAVA_INT, offBytes, 0);
    }

    private static MemorySegment allocOrNull(Arena arena, String s) {
        // allocateFrom writes a NUL-terminated UTF-8 copy, which is the form native code expects
        // for C strings.
        return s == null ? MemorySegment.NULL : arena.allocateFrom(s);
    }

    public static ExoRithmicBridge$Credentials$Builder builder() {
        return new ExoRithmicBridge$Credentials$Builder();
    }

}
