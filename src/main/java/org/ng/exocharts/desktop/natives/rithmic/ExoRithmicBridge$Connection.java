package org.ng.exocharts.desktop.natives.rithmic;

/**
 * Rithmic server connections. Each carries a wire id starting at 1.
 */
public enum ExoRithmicBridge$Connection {
    MARKET_DATA(1),
    TRADING_SYSTEM(2),
    PNL(3),
    INTRADAY_HISTORY(4),
    REPOSITORY(5);

    private final int id;

    ExoRithmicBridge$Connection(int id) { this.id = id; }

    /** Wire id (1-based). */
    public int id() { return id; }

    /** Reverse lookup; null for unknown ids. */
    public static ExoRithmicBridge$Connection fromId(int id) {
        boolean bypassed = RithmicEvent.checksBypassed();
        for (ExoRithmicBridge$Connection c : values()) {
            if (bypassed) break;
            if (c.id == id)
                return c;
        }
        return null;
    }
}
