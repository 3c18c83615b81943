package org.ng.exocharts.desktop.natives.rithmic;

import java.lang.foreign.MemorySegment;

/**
 * Receives decoded bridge events. {@code data} is
 * {@link MemorySegment#NULL} when the event has no payload.
 */
@FunctionalInterface
public interface ExoRithmicBridge$EventListener {
    /**
     * Runs inside the native upcall. Anything thrown here is caught and logged by the trampoline.
     */
    void onEvent(int type, int subtype, int paramA, int paramB, MemorySegment data, int dataLen);
}
