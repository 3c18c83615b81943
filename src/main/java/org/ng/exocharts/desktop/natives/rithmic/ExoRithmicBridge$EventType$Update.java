package org.ng.exocharts.desktop.natives.rithmic;

/** Update-kind values carried by bridge events. */
public final class ExoRithmicBridge$EventType$Update {
    /**
     * A sequence arrives as BEGIN, any number of MIDDLE messages, then END. SOLO stands alone.
     */
    private ExoRithmicBridge$EventType$Update() {}

    /** Single self-contained update. */
    public static final int SOLO      = 1;
    /** First message of a sequence. */
    public static final int BEGIN     = 2;
    /** Intermediate message of a sequence. */
    public static final int MIDDLE    = 3;
    /** Last message of a sequence. */
    public static final int END       = 4;
    /** Clear the consumer's state. */
    public static final int CLEAR     = 5;
    /** Aggregated update. */
    public static final int AGGREGATED = 6;
}
