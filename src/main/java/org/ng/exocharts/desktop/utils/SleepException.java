package org.ng.exocharts.desktop.utils;

/**
 * Thrown when a native sleep backend fails: native timer creation failure or
 * a failing native call.
 */
public final class SleepException extends RuntimeException {
    /**
     * Unchecked, so sleep methods can throw it without a throws clause.
     */
    public SleepException(String message) { super(message); }
    public SleepException(String message, Throwable cause) { super(message, cause); }
}
