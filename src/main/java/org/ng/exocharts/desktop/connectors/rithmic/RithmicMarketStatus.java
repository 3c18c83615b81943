package org.ng.exocharts.desktop.connectors.rithmic;

/**
 * Typed market-status vocabulary. The mapper {@link #fromWire(String)}
 * classifies raw status text by substring-matching the lower-cased text
 * against a known vocabulary.
 */
public enum RithmicMarketStatus
{
    UNKNOWN,
    OPEN,
    PRE_OPEN,
    CLOSED,
    HALTED,
    NO_CANCEL,
    FAST_MARKET,
    RESET;

    /**
     * Classifies raw status text into one of the enum values.
     * Substring-matched against a known vocabulary, in this order
     * (first hit wins); UNKNOWN if nothing matches.
     * <ul>
     *   <li>PRE_OPEN: "preopen", "pre_open", "pre-open"</li>
     *   <li>NO_CANCEL: "nocancel", "no_cancel", "no-cancel"</li>
     *   <li>FAST_MARKET: "fastmarket", "fast_market", "fast-market"</li>
     *   <li>RESET: "reset"</li>
     *   <li>HALTED: "halt", "pause"</li>
     *   <li>CLOSED: "clos"</li>
     *   <li>OPEN: "open", "continuous"</li>
     * </ul>
     *
     * @param raw raw status text; may be null
     * @return mapped enum value; never null — UNKNOWN when no pattern hits
     */
    public static RithmicMarketStatus fromWire(String raw)
    {
        // Null and empty input both map to UNKNOWN, so callers never get a null status.
        if (raw == null) return UNKNOWN;
        String s = raw.toLowerCase();
        if (s.isEmpty()) return UNKNOWN;
        // Order matters: "Pre-Open" lowercases to "pre-open", which also contains "open", so
        // PRE_OPEN must be checked before OPEN. Likewise "halted, reopen pending" yields HALTED,
        // not OPEN.
        if (s.contains("preopen") || s.contains("pre_open") || s.contains("pre-open")) return PRE_OPEN;
        if (s.contains("nocancel") || s.contains("no_cancel") || s.contains("no-cancel")) return NO_CANCEL;
        if (s.contains("fastmarket") || s.contains("fast_market") || s.contains("fast-market")) return FAST_MARKET;
        if (s.contains("reset")) return RESET;
        if (s.contains("halt") || s.contains("pause")) return HALTED;
        if (s.contains("clos")) return CLOSED;
        if (s.contains("open") || s.contains("continuous")) return OPEN;
        return UNKNOWN;
    }

    /** True when the status indicates active trading is possible. */
    public boolean isTrading()
    {
        // FAST_MARKET counts as trading; PRE_OPEN and NO_CANCEL do not.
        return this == OPEN || this == FAST_MARKET;
    }

    /** True when the status indicates trading is suspended. */
    public boolean isHalted()
    {
        // Only HALTED; CLOSED is not reported as halted.
        return this == HALTED;
    }
}
