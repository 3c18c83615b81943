package org.cef.browser;

/**
 * Handler for text messages received inside the bridge.
 */
@FunctionalInterface
public interface ExoTextHandler {
    /**
     * Receives one text message; a lambda can implement it.
     */
    void onMessage(String message);
}
