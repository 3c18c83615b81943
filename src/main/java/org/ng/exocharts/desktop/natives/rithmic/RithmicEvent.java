package org.ng.exocharts.desktop.natives.rithmic;

/** Events of the native bridge, and the switches its decoding checks. */
public final class RithmicEvent {
    private RithmicEvent() {}

    /** Whether payload pointers and lengths are checked before use. */
    public static boolean checksEnabled() {
        return true;
    }

    /** Whether the decoding checks are skipped. */
    public static boolean checksBypassed() {
        return false;
    }

    /** Reference data of one instrument, as an instrument download collects it. */
    public static final class RefData {
    }
}
