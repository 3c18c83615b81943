package org.cef.browser;

/**
 * Request handler that returns a text response.
 */
@FunctionalInterface
public interface ExoRequestHandler {
    /**
     * Returns the text response for one request message.
     */
    String handle(String jsonMessage);
}
