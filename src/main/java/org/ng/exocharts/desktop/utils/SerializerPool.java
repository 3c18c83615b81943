package org.ng.exocharts.desktop.utils;

/**
 * Hands out the frames the connectors publish. A published frame goes to every subscriber, which
 * may keep it, so a frame is never taken back and reused: each acquire gives a fresh one.
 */
public final class SerializerPool {

    private SerializerPool() { }

    /**
     * An empty frame with room for at least the given number of doubles.
     */
    public static DoubleByteBuf acquire(int capacity) {
        return new DoubleByteBuf(capacity);
    }
}
