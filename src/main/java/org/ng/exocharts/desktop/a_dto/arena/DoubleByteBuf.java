package org.ng.exocharts.desktop.a_dto.arena;

/**
 * Sink that callers write doubles into.
 */
public interface DoubleByteBuf {
    /**
     * Called once for each double value the caller writes.
     */
    void putDouble(double value);
}
