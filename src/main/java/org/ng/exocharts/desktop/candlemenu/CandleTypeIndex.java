/*
 * Builds a lookup table from each CandleType constant's ordinal to a fixed case number from 1
 * (MILLIS) through 20 (ENTROPY). The table is filled once in the static initializer, when the
 * class is first used. Indexing it with a constant's ordinal() yields a number to switch on that
 * depends on the constant's name rather than on the order in which the enum declares its
 * constants.
 */
package org.ng.exocharts.desktop.candlemenu;

import org.ng.exocharts.desktop.service_layer.enums.CandleType;

class CandleTypeIndex {
    /**
     * Holds one slot per CandleType ordinal, so every ordinal() is a valid index; a slot that no
     * assignment below reaches stays 0, which matches none of the positive case numbers.
     */
    static final int[] candleTypeOrdinals;

    static {
        // values() runs at class-initialization time, so the array length follows the enum as
        // loaded at runtime rather than a count written here.
        candleTypeOrdinals = new int[CandleType.values().length];

        // Each assignment has its own try block. If the loaded enum lacks a constant, reading that
        // field throws NoSuchFieldError, and only that one entry is skipped and left at 0 while
        // the later mappings still run.
        try {
            candleTypeOrdinals[CandleType.MILLIS.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
            // empty catch block
        }

        try {
            candleTypeOrdinals[CandleType.SECONDS.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
            // empty catch block
        }

        try {
            candleTypeOrdinals[CandleType.MINUTES.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
            // empty catch block
        }

        try {
            candleTypeOrdinals[CandleType.HOURS.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
            // empty catch block
        }

        try {
            candleTypeOrdinals[CandleType.SESSION.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
            // empty catch block
        }

        try {
            candleTypeOrdinals[CandleType.DAILY.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
            // empty catch block
        }

        try {
            candleTypeOrdinals[CandleType.WEEKLY.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
            // empty catch block
        }

        try {
            candleTypeOrdinals[CandleType.MONTHLY.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
            // empty catch block
        }

        try {
            // Example: BATCH always maps to 9 whatever its position in the enum, so if it were
            // declared first, candleTypeOrdinals[0] would hold 9.
            candleTypeOrdinals[CandleType.BATCH.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
            // empty catch block
        }

        try {
            candleTypeOrdinals[CandleType.DELTA.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {
            // empty catch block
        }

        try {
            candleTypeOrdinals[CandleType.VOLUME.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {
            // empty catch block
        }

        try {
            candleTypeOrdinals[CandleType.TICK.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {
            // empty catch block
        }

        try {
            candleTypeOrdinals[CandleType.HLR.ordinal()] = 13;
        } catch (NoSuchFieldError ignored) {
            // empty catch block
        }

        try {
            candleTypeOrdinals[CandleType.OCR.ordinal()] = 14;
        } catch (NoSuchFieldError ignored) {
            // empty catch block
        }

        try {
            candleTypeOrdinals[CandleType.PNF.ordinal()] = 15;
        } catch (NoSuchFieldError ignored) {
            // empty catch block
        }

        try {
            candleTypeOrdinals[CandleType.TREV.ordinal()] = 16;
        } catch (NoSuchFieldError ignored) {
            // empty catch block
        }

        try {
            candleTypeOrdinals[CandleType.RENKO.ordinal()] = 17;
        } catch (NoSuchFieldError ignored) {
            // empty catch block
        }

        try {
            candleTypeOrdinals[CandleType.TIB.ordinal()] = 18;
        } catch (NoSuchFieldError ignored) {
            // empty catch block
        }

        try {
            candleTypeOrdinals[CandleType.VIB.ordinal()] = 19;
        } catch (NoSuchFieldError ignored) {
            // empty catch block
        }

        try {
            // ENTROPY takes the highest number, 20, so the table's non-zero values run 1 to 20
            // with no gaps.
            candleTypeOrdinals[CandleType.ENTROPY.ordinal()] = 20;
        } catch (NoSuchFieldError ignored) {
            // empty catch block
        }
    }
}
