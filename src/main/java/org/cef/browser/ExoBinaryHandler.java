package org.cef.browser;

/**
 * Handler for binary messages received inside the bridge.
 */
@FunctionalInterface
public interface ExoBinaryHandler {
    /**
     * Receives the raw bytes of one message; a lambda can implement it.
     */
    void onMessage(byte[] message);
}
