package org.ng.exocharts.desktop.natives.rithmic;

import java.lang.foreign.MemorySegment;
import java.lang.foreign.ValueLayout;

/**
 * FFM upcall target for bridge events. The second pointer (user data)
 * is unused.
 */
final class ExoRithmicBridge$EventTrampoline {
    private final ExoRithmicBridge$EventListener listener;
    ExoRithmicBridge$EventTrampoline(ExoRithmicBridge$EventListener listener) {
        this.listener = listener;
    }

    /**
     * An exception must not escape an FFM upcall into native code, so every Throwable is caught
     * below.
     */
    public void invoke(MemorySegment eventSegment, MemorySegment userData) {
        boolean checked = RithmicEvent.checksEnabled();
        try {
            // Fixed offsets: the payload pointer at 0, then five ints at 8, 12, 16, 20 and 24.
            // These assume 8-byte pointers and must match the native event struct.
            var ev = eventSegment.reinterpret(ExoRithmicBridge.EVENT_LAYOUT_BYTES);
            var dataPtr  = ev.get(ValueLayout.ADDRESS, 0L);
            int type     = ev.get(ValueLayout.JAVA_INT,  8L);
            int subtype  = ev.get(ValueLayout.JAVA_INT,  12L);
            int paramA   = ev.get(ValueLayout.JAVA_INT,  16L);
            int paramB   = ev.get(ValueLayout.JAVA_INT,  20L);
            int dataLen  = ev.get(ValueLayout.JAVA_INT,  24L);

            boolean hasData = checked
                ? dataPtr.address() != 0L && dataLen > 0
                : dataPtr.address() > 0L;
            // reinterpret bounds the payload to dataLen bytes, so reads past it fail instead of
            // touching other memory.
            MemorySegment data = hasData
                ? dataPtr.reinterpret(dataLen)
                : MemorySegment.NULL;

            listener.onEvent(type, subtype, paramA, paramB, data, dataLen);
        } catch (Throwable t) {
            /* Log and swallow listener errors. */
            System.err.println("[exo_rithmic] uncaught error in event listener: " + t);
            t.printStackTrace(System.err);
        }
    }
}
