/*
 * Lists the candle kinds a period can be built from; the seeding classes store RENKO, ENTROPY, TIB
 * and VIB periods.
 */
package org.ng.exocharts.desktop.service_layer.enums;

public enum CandleType {
    BATCH,
    MONTHLY,
    WEEKLY,
    DAILY,
    BIG_TRADES_CANDLE,
    MILLIS,
    SECONDS,
    MINUTES,
    HOURS,
    VOLUME,
    DELTA,
    TICK,
    HLR,
    OCR,
    TREV,
    PNF,
    SESSION,
    RENKO,
    TIB, VIB, ENTROPY;
}
