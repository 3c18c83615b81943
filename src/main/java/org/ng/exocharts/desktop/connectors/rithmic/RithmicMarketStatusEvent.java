package org.ng.exocharts.desktop.connectors.rithmic;

/**
 * One market-status update for an exchange / pair.
 *
 * @param bareExchange     bare exchange name
 * @param pairKey          bare symbol ticker
 * @param status           classified status enum
 * @param rawMode          raw mode/status text
 * @param reason           free-text reason
 * @param wireEvent        wire event name
 * @param tradeDate        trade date, empty when not present
 * @param sourceMillis     epoch-millis from the source message
 * @param dispatchedMillis epoch-millis when the event was dispatched
 */
public record RithmicMarketStatusEvent(
    String bareExchange,
    String pairKey,
    RithmicMarketStatus status,
    String rawMode,
    String reason,
    String wireEvent,
    String tradeDate,
    long sourceMillis,
    long dispatchedMillis
)
{
    /** Placeholder event with UNKNOWN status; a null exchange or pair becomes an empty string. */
    public static RithmicMarketStatusEvent empty(String bareExchange, String pairKey)
    {
        // All text fields are empty rather than null, and both timestamps are 0L, so the
        // placeholder carries no source or dispatch time.
        return new RithmicMarketStatusEvent(
            bareExchange == null ? "" : bareExchange,
            pairKey == null ? "" : pairKey,
            RithmicMarketStatus.UNKNOWN,
            "", "", "", "",
            0L, 0L);
    }
}
