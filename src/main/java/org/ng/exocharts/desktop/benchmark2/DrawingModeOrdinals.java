/*
 * Builds a table once, at class load, that maps each DRAWING_MODE ordinal to a fixed case number
 * from 1 to 12, so a switch on switchMap[mode.ordinal()] can branch on small constants. Any mode
 * not listed keeps 0. Each assignment catches NoSuchFieldError, so a constant missing from
 * DRAWING_MODE at runtime leaves its slot at 0 instead of failing class initialisation.
 */
package org.ng.exocharts.desktop.benchmark2;

import org.ng.exocharts.desktop.a_dto.ui.DRAWING_MODE;

/** Maps {@link DRAWING_MODE} ordinals to switch case numbers. */
class DrawingModeOrdinals {
    static final int[] switchMap;

    static {
        // Sizing from values() makes every ordinal a valid index; for example, line maps to 1 and
        // measure maps to 12.
        switchMap = new int[DRAWING_MODE.values().length];

        try {
            switchMap[DRAWING_MODE.line.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            switchMap[DRAWING_MODE.level.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            switchMap[DRAWING_MODE.hray.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            switchMap[DRAWING_MODE.fib.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            switchMap[DRAWING_MODE.channel.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            switchMap[DRAWING_MODE.rectangle.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            switchMap[DRAWING_MODE.anchoredVWap.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            switchMap[DRAWING_MODE.profile.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            switchMap[DRAWING_MODE.trading_position.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            switchMap[DRAWING_MODE.brush.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            switchMap[DRAWING_MODE.text.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            switchMap[DRAWING_MODE.measure.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {
        }

    }
}
