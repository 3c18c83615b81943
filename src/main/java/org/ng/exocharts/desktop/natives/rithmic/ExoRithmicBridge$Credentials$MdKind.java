package org.ng.exocharts.desktop.natives.rithmic;

/** Market-data channel kind. */
public enum ExoRithmicBridge$Credentials$MdKind {
    /** Regular market data. Default. */
    REGULAR(0),
    /** Aggregated market data. */
    AGGREGATED(1);

    /**
     * Written as an int into the native credentials block by writeTo.
     */
    private final int v;
    ExoRithmicBridge$Credentials$MdKind(int v) { this.v = v; }
    public int value() { return v; }
}
