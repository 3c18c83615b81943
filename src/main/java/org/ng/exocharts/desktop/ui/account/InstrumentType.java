package org.ng.exocharts.desktop.ui.account;

/**
 * The venue and product kind of an {@link Instrument}, on which the order panels choose how to
 * amend, cancel or set TP/SL: Bybit linear (USDT) contracts, Bybit spot and Bybit inverse
 * contracts.
 */
public enum InstrumentType {
    bybitLinear,
    bybitSpot,
    bybitInv
}
