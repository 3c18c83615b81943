package org.ng.exocharts.desktop.connectors.bybit_inverse;

/**
 * Minimal observer interface.
 */
interface BybitRaceReproductionTest$Subscriber<E> { void onPublish(E event); }
