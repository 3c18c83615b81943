package org.ng.exocharts.desktop.natives.rithmic;

/**
 * Bridge-level error codes.
 */
public final class ExoRithmicBridge$Err {
    /**
     * All codes are negative and start at -1001. A new code must not reuse an existing value.
     */
    private ExoRithmicBridge$Err() {}

    /** Account not found. */
    public static final int ACCOUNT_NOT_FOUND   = -1001;
    /** Bridge not in the connected state. */
    public static final int NOT_READY           = -1002;
    /** Invalid exchange argument. */
    public static final int INVALID_EXCHANGE    = -1003;
    /** A replay is already in progress. */
    public static final int REPLAY_IN_PROGRESS  = -1004;
}
