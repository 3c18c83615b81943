/*
 * Message type carrying an instrument's topic, symbol, type and open interest value.
 */
package org.ng.exocharts.desktop.connectors.common.market;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

/**
 * The type Exo instrument.
 */
public class ExoInstrument extends AnyWebSocketMessage {

    public String topic, symbol, type;

    public double openInterest;

}
