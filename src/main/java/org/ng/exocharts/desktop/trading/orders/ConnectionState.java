package org.ng.exocharts.desktop.trading.orders;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

public enum ConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED_LOADING,
    READY,
    DEGRADED;

    /** READY means fully usable. */
    public boolean isReady() { return this == READY; }

    /**
     * READY, CONNECTED_LOADING or DEGRADED; only READY while the shared
     * message array is set.
     */
    public boolean isOperational() {
        AnyWebSocketMessage[] messages = ProductCategory.getMessages();
        // While messages are cleared, all three states count; once set, only READY does.
        // DISCONNECTED and CONNECTING never count.
        return this == READY
            || (messages == null && this == CONNECTED_LOADING)
            || (messages == null && this == DEGRADED); }
}
