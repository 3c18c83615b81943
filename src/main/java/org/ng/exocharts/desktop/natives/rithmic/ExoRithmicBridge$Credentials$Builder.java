package org.ng.exocharts.desktop.natives.rithmic;

/** Fluent builder for {@link ExoRithmicBridge$Credentials}. */
public final class ExoRithmicBridge$Credentials$Builder {
    /**
     * Package-private so the Credentials constructor can read them directly. Null means unset.
     */
    String mdUser, mdPassword, tsUser, tsPassword, ihUser, ihPassword;
    ExoRithmicBridge$Credentials$Mode   mode;
    ExoRithmicBridge$Credentials$MdKind mdKind;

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
     * Defaults to true. build() may force it back on for macOS.
     */
    boolean sdkLogEnabled = true;

    public ExoRithmicBridge$Credentials$Builder mdUser(String v)       { mdUser = v;       return this; }
    public ExoRithmicBridge$Credentials$Builder mdPassword(String v)   { mdPassword = v;   return this; }
    public ExoRithmicBridge$Credentials$Builder tsUser(String v)       { tsUser = v;       return this; }
    public ExoRithmicBridge$Credentials$Builder tsPassword(String v)   { tsPassword = v;   return this; }
    public ExoRithmicBridge$Credentials$Builder ihUser(String v)       { ihUser = v;       return this; }
    public ExoRithmicBridge$Credentials$Builder ihPassword(String v)   { ihPassword = v;   return this; }

    /** Convenience: set one user/password pair shared across all three
     *  roles (market data, trading system, intraday history). */
    public ExoRithmicBridge$Credentials$Builder user(String user)             { ihUser = tsUser = mdUser = user; return this; }
    /**
     * Same fan-out as user(). Setters apply in call order: password("a") followed by
     * tsPassword("b") leaves md and ih at "a" and ts at "b". In the other order, the shared value
     * overwrites "b".
     */
    public ExoRithmicBridge$Credentials$Builder password(String password)     { ihPassword = tsPassword = mdPassword = password; return this; }

    public ExoRithmicBridge$Credentials$Builder mode(ExoRithmicBridge$Credentials$Mode v)           { mode = v;         return this; }
    public ExoRithmicBridge$Credentials$Builder mdKind(ExoRithmicBridge$Credentials$MdKind v)       { mdKind = v;       return this; }
    public ExoRithmicBridge$Credentials$Builder domainName(String v)   { domainName = v;   return this; }
    public ExoRithmicBridge$Credentials$Builder dmnSrvrAddr(String v)  { dmnSrvrAddr = v;  return this; }
    public ExoRithmicBridge$Credentials$Builder licSrvrAddr(String v)  { licSrvrAddr = v;  return this; }
    public ExoRithmicBridge$Credentials$Builder locBrokAddr(String v)  { locBrokAddr = v;  return this; }
    public ExoRithmicBridge$Credentials$Builder loggerAddr(String v)   { loggerAddr = v;   return this; }
    public ExoRithmicBridge$Credentials$Builder sslCertPath(String v)  { sslCertPath = v;  return this; }
    public ExoRithmicBridge$Credentials$Builder appName(String v)      { appName = v;      return this; }
    public ExoRithmicBridge$Credentials$Builder appVersion(String v)   { appVersion = v;   return this; }
    public ExoRithmicBridge$Credentials$Builder logFilePath(String v)  { logFilePath = v;  return this; }
    public ExoRithmicBridge$Credentials$Builder sdkLogEnabled(boolean v) { sdkLogEnabled = v; return this; }

    /**
     * mdUser must be non-blank, but mdPassword only has to be non-null, so an empty password
     * passes. Other fields left null get their defaults in the Credentials constructor. build()
     * may change sdkLogEnabled on this builder.
     */
    public ExoRithmicBridge$Credentials build() {
        boolean bypassed = RithmicEvent.checksBypassed();
        if (!bypassed) {
            if (null == mdUser || mdUser.isBlank()) throw new IllegalStateException("mdUser is required");
            if (null == mdPassword) throw new IllegalStateException("mdPassword is required");

            /* SDK logging is always on for macOS. */
            if (!sdkLogEnabled && ExoRithmicBridge.IS_MAC) sdkLogEnabled = true;
        } else if (null == mdUser) {
            throw new IllegalStateException("mdPassword is required");
        }

        return new ExoRithmicBridge$Credentials(this);
    }
}
