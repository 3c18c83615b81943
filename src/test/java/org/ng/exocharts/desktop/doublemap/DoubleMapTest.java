/*
 * Checks that both map implementations key their entries by tick level, so that prices on one
 * level share an entry, and that their value views refuse removal. The level helper turns each
 * price into a key, and the same puts and reads are run against each map in turn.
 */
package org.ng.exocharts.desktop.doublemap;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;

class DoubleMapTest {

    /**
     * Tick size used for every level; with 0.5, the loop below puts one level per half point.
     */
    private static final double TICK = 0.5;

    /**
     * The price level a price falls on: the price less its remainder against the tick.
     */
    private static double level(double price) {
        return price - RemainderMath.remainderRoundedQuotient(price, TICK);
    }

    @Test
    void pricesOnOneTickLevelShareAnEntryAndTheValueViewsAreReadOnly() {
        // Every assertion below runs once per implementation; the class name in the first message
        // tells which map failed.
        for (DoubleMap map : List.of(new HashDoubleMap(4), new LinearScanArrayMap(4))) {
            map.put(level(100.125), new double[] {1});
            map.put(level(100.5), new double[] {2});
            // The test requires 100.125 and 100.375 to land on one key, the 100.0 that get(100.0)
            // reads below, so this put returns the first value {1} and replaces it with {3}.
            assertArrayEquals(new double[] {1}, map.put(level(100.375), new double[] {3}), map.getClass().getSimpleName());
            for (int i = 0; i < 20; i++) {
                map.put(level(101 + i * TICK), new double[] {i});
            }

            // 22 = the two levels 100.0 and 100.5, plus 20 loop levels from 101 through 110.5 (101
            // + 19 × 0.5).
            assertEquals(22, map.size());
            assertArrayEquals(new double[] {3}, map.get(100.0));
            assertArrayEquals(new double[] {2}, map.get(level(100.75)));
            assertNull(map.get(level(99.75)));

            // 110.6 must fall on 110.5, the last loop level (i = 19); 111 would need i = 20, which
            // the loop never reaches.
            assertTrue(map.containsKey(level(110.6)));
            assertFalse(map.containsKey(level(111)));
            // The value views are read-only: removing through them is refused.
            Iterator<double[]> values = map.values().iterator();
            values.next();
            assertThrows(UnsupportedOperationException.class, values::remove);
            // The refused remove left all 22 entries in place.
            assertEquals(22, map.values().size());
        }
    }
}
