package org.cef.browser;

/**
 * Exception thrown by the bridge.
 */
public class ExoBridgeException extends RuntimeException {
    /**
     * Unchecked, so callers need not declare or catch it.
     */
    public ExoBridgeException(String Messages) {
        super(Messages);
    }
}
