/*
 * Cleanup action that ends the inflater, then closes the arena it holds.
 */
package org.ng.exocharts.desktop.a_dto;

import java.lang.foreign.Arena;
import java.util.zip.Inflater;

record CleanupState(Arena arena, Inflater inflater) implements Runnable {
    @Override
    public void run() {
        inflater.end();
        arena.close();
    }
}
