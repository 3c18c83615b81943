package org.ng.exocharts.desktop.connectors.bybit_inverse;

/**
 * Action that receives the index of the thread running it.
 */
interface BybitRaceReproductionTest$IndexedAction { void run(int threadIndex); }
