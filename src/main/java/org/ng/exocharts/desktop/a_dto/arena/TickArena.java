package org.ng.exocharts.desktop.a_dto.arena;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

/**
 * Off-heap access for the arena pages: U is the JVM's Unsafe instance, through which pages are
 * allocated and freed.
 */
final class TickArena {

    static final Unsafe U = loadUnsafe();

    private TickArena() {
    }

    private static Unsafe loadUnsafe() {
        try {
            Field f = Unsafe.class.getDeclaredField("theUnsafe");
            f.setAccessible(true);
            return (Unsafe) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }
}
