package org.ng.exocharts.desktop.trading.orders;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

public enum ProductCategory {

    LINEAR, INVERSE, SPOT, FUTURES;

    /**
	 * Shared message array; several checks take alternative paths while it is
	 * non-null.
	 */
	private static AnyWebSocketMessage[] messages;

	static {
		// Starts cleared, so checks elsewhere take their default paths until setMessages is called
		// with an array.
		setMessages(null);
	}

    /**
	 * Set (or clear) the shared message array.
	 */
	public static void setMessages(AnyWebSocketMessage[] newMessages) {
	    // Stored as given, without a copy; passing null restores the default paths everywhere.
	    messages = newMessages;
	}

	/** Grab the shared message array (nullable). */
	public static AnyWebSocketMessage[] getMessages() {
		return messages;
	}

}
