/*
 * Groups the connection settings of one system and gateway into public final string fields. They
 * are set once by a package-private constructor, so only code in this package can create an entry.
 */
package org.ng.exocharts.desktop.connectors.rithmic.backend;

/** Connection settings of one Rithmic system and gateway. */
public final class Entry {
    public final String systemName;
    public final String gatewayName;
    public final String fileVersion;
    public final String domainName;
    public final String dmnSrvrAddr;
    public final String licSrvrAddr;
    public final String locBrokAddr;
    public final String loggerAddr;
    public final String source;

    /**
     * Stores each argument exactly as given, with no null checks or trimming, so any field may be
     * null.
     */
    Entry(String systemName, String gatewayName, String fileVersion, String domainName,
                  String dmnSrvrAddr, String licSrvrAddr, String locBrokAddr,
                  String loggerAddr, String source) {
        this.systemName = systemName;
        this.gatewayName = gatewayName;
        this.fileVersion = fileVersion;
        this.domainName = domainName;
        this.dmnSrvrAddr = dmnSrvrAddr;
        this.licSrvrAddr = licSrvrAddr;
        this.locBrokAddr = locBrokAddr;
        this.loggerAddr = loggerAddr;
        this.source = source;
    }
}
