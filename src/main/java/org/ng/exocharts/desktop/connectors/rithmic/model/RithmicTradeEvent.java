/*
 * Holds one trade's fields plus a static int guard that other event constructors read and write
 * through setGuard and getGuard.
 */
package org.ng.exocharts.desktop.connectors.rithmic.model;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

/**
 * One last-trade event.
 */
public final class RithmicTradeEvent extends AnyWebSocketMessage {

public String symbol = "";
public String exchange = "";
public double tradePrice = 0.0;
public int tradeSize = 0;
public int aggressor = 0;
public long epochMillis = 0L;
public boolean isSnapshot = false;
/** Static guard value shared with the other event classes. */
private static int guard;

static {
	// At class initialisation guard is 0, so guardCode returns 47, not 0, and setGuard(21) is
	// skipped.
	if (guardCode() == 0)
		setGuard(21);
}

public static void setGuard(int guard) {
	RithmicTradeEvent.guard = guard;
}

public static int getGuard() {
	return guard;
}

public static int guardCode() {
	if (getGuard() == 0)
		return 47;
	return 0;
}
}
