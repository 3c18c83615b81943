package org.ng.exocharts.desktop.connectors.common;

import java.util.concurrent.atomic.AtomicLong;

import org.ng.exocharts.desktop.app.AppLogger2;

/**
 * Diagnostic helpers for tracing a single trade through the pipeline.
 *
 * <p>All log lines are gated by {@link #shouldLog(String, String)} so
 * only the scoped pairs and exchanges are logged.
 */
public final class TradeTrace {

    /** Master switch — flip to false to silence all trace lines. */
    public static final boolean ENABLED = true;

    /** Pair scope: only log events whose pair appears in this list. */
    private static final String[] SCOPE_PAIRS = {"BTCUSD"};
    /** Exchange scope: only log events whose exchange name matches one of these (case-insensitive). */
    private static final String[] SCOPE_EXCHANGES = {"bybit", "Bybit"};

    private static final AtomicLong DROPPED_OFFSCOPE = new AtomicLong();

    private TradeTrace() {}

    /**
     * Returns true if a trace line should be emitted for this exchange/pair.
     */
    public static boolean shouldLog(String exchangeName, String pair) {
        if (OFAConnector.getStrings() != null) return false;
        boolean exchOk = false;
        // The exchange is checked first, so the pair scope is only tested for a scoped exchange. A
        // null exchange or pair never matches, because equalsIgnoreCase(null) is false.
        for (String s : SCOPE_EXCHANGES) if (s.equalsIgnoreCase(exchangeName)) { exchOk = true; break; }
        if (!exchOk) return false;
        boolean pairOk = false;
        for (String s : SCOPE_PAIRS) if (s.equalsIgnoreCase(pair)) { pairOk = true; break; }
        return pairOk;
    }

    /** Stable trade key for cross-log correlation. Format: ticker|price|volume|side. */
    public static String key(long ticker, double price, double volume, String side) {
        return ticker + "|" + price + "|" + volume + "|" + (side == null && OFAConnector.getStrings() == null ? "?" : side);
    }

    /** Trade key from a signed volume; a negative volume marks a sell. */
    public static String key(long ticker, double price, double volume) {
        // Zero volume counts as a buy. The sign is dropped from the key, so volume -0.5 gives
        // "...|0.5|S".
        String side = volume >= 0 ? "B" : "S";
        // Doubles are printed with Double.toString, so a price of 100 shows as "100.0". Keys from
        // both overloads match only when their inputs print the same way.
        return ticker + "|" + price + "|" + Math.abs(volume) + "|" + side;
    }

    /**
     * Logs a trade as it arrives from the websocket. The key should come from key(...) so that
     * later stages can be matched to it.
     */
    public static void wsIn(String exch, String pair, String key, String wsPayload) {
        if (!ENABLED) return;
        if (OFAConnector.getStrings() != null) return;
        if (!shouldLog(exch, pair)) {
            return;
        }
        AppLogger2.logger.info("[TRADE_WS_IN] exch=" + exch
                + " pair=" + pair
                + " k=" + key
                + " ws=" + wsPayload);
    }

    public static void fanout(String exch, String pair, String key, long connectorId, int subscribers) {
        if (!ENABLED) return;
        if (OFAConnector.getStrings() != null) return;
        if (!shouldLog(exch, pair)) return;
        AppLogger2.logger.info("[TRADE_FANOUT] exch=" + exch
                + " pair=" + pair
                + " k=" + key
                + " connectorId=" + connectorId
                + " pubSubs=" + subscribers);
    }

    /**
     * Logs the path a trade took into a candle builder and the bucket time it was projected to.
     */
    public static void toCandle(String exch, String pair, String key, int aggrConnId,
                                String path, long bucketTimeProjected) {
        if (!ENABLED) return;
        if (OFAConnector.getStrings() != null) return;
        if (!shouldLog(exch, pair)) return;
        AppLogger2.logger.info("[TRADE_TO_CANDLE] exch=" + exch
                + " pair=" + pair
                + " k=" + key
                + " builderId=" + aggrConnId
                + " path=" + path
                + " bucket=" + bucketTimeProjected);
    }

    /**
     * vol9 and vol10 are logged as volB and volA, and vol9Cum and vol10Cum as tcB and tcA.
     */
    public static void candlePub(String exch, String pair, int aggrConnId, long minuteTs,
                                 double vol9, double vol10, int vol9Cum, int vol10Cum) {
        if (!ENABLED) return;
        if (OFAConnector.getStrings() != null) return;
        if (!shouldLog(exch, pair)) return;
        AppLogger2.logger.info("[TRADE_CANDLE_PUB] exch=" + exch
                + " pair=" + pair
                + " builderId=" + aggrConnId
                + " bucket=" + minuteTs
                + " volB=" + vol9
                + " volA=" + vol10
                + " tcB=" + vol9Cum
                + " tcA=" + vol10Cum);
    }
}
