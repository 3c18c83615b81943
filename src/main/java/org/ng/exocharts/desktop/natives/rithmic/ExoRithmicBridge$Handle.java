package org.ng.exocharts.desktop.natives.rithmic;

import java.lang.foreign.Arena;
import java.lang.foreign.MemorySegment;

public final class ExoRithmicBridge$Handle implements AutoCloseable {

    private final MemorySegment session;
    private final ExoRithmicBridge bridge;
    private final Arena arena;
    /**
     * Cleared once by logout; after that, logout and close return 0 without calling the bridge.
     */
    private volatile boolean open = true;

    ExoRithmicBridge$Handle(MemorySegment session, ExoRithmicBridge bridge, Arena arena) {
        this.session = session;
        this.bridge = bridge;
        this.arena = arena;
    }

    MemorySegment session() { return session; }
    public Arena arena() { return arena; }
    public boolean isOpen() { return open; }

    public int logout() {
        if (!open) return 0;
        open = false;
        return bridge.logout(this);
    }

    /**
     * Lets try-with-resources log out; the logout result is discarded here.
     */
    @Override
    public void close() { logout(); }
}
