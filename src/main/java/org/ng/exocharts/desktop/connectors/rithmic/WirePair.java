/*
 * Holds an immutable symbol and exchange pair as two final strings.
 */
package org.ng.exocharts.desktop.connectors.rithmic;

/** Wire-format symbol/exchange pair. */
final class WirePair {
    final String symbol, exchange;
    WirePair(String symbol, String exchange) {
        this.symbol = symbol; this.exchange = exchange;
    }
}
