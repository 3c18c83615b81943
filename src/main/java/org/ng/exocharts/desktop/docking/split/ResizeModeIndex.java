/*
 * Builds a table that maps each ResizeMode ordinal to a fixed number from 1 to 4, for use as a
 * switch index. Each assignment is guarded, so a constant missing at run time leaves its slot at 0
 * instead of failing class initialization.
 */
package org.ng.exocharts.desktop.docking.split;

class ResizeModeIndex {
    static final int[] indexes;

    static {
        int[] table = new int[ResizeMode.values().length];
        try {
            table[ResizeMode.TOP_LEFT_ABSORBS.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            table[ResizeMode.BOTTOM_RIGHT_ABSORBS.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            table[ResizeMode.PROPORTIONAL.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            table[ResizeMode.WEIGHT_BASED.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }

        indexes = table;
    }
}
