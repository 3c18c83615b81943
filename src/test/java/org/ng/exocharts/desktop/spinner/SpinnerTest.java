/*
 * Builds a chart context through ChartMenusTest.chart, loads a spinner's multiplier from the
 * chart's settings, and checks that each step writes back to the settings. Both tests run wholly
 * on the event thread.
 */
package org.ng.exocharts.desktop.spinner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.ng.exocharts.desktop.candlemenu.ChartMenusTest;
import org.ng.exocharts.desktop.menu.ChartContext;

class SpinnerTest {

    @Test
    void aTickStepWritesTheMultiplierWithinItsBounds() throws Exception {
        // Swing's spinner is touched on the event thread only, as the program does
        SwingUtilities.invokeAndWait(() -> {
        AtomicReference<ChartContext> ref = new AtomicReference<>(ChartMenusTest.chart());
        // The increment below leaves 20000 unchanged, so 20000 is the spinner's upper bound.
        ref.get().getSettings().put("clusterMultiplier", 20000);
        TickSpinner spinner = new TickSpinner(ref);
        spinner.loadClusterMultiplier(ref);
        assertEquals(20000, spinner.getValue());

        spinner.increment();
        assertEquals(20000, ref.get().getSettings().getInteger("clusterMultiplier"));
        // A step down does move it: 19999 is written to the settings and into the entity's config.
        spinner.decrement();
        assertEquals(19999, ref.get().getSettings().getInteger("clusterMultiplier"));
        assertTrue(ref.get().getEntity().config.contains("\"clusterMultiplier\":19999"));
        });
    }

    @Test
    void aPercentStepWritesThePercentMultiplierInHundredths() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
        AtomicReference<ChartContext> ref = new AtomicReference<>(ChartMenusTest.chart());
        // The percent multiplier is kept in hundredths: 150 loads as 1.5 and one step up stores
        // 151, a step of 0.01.
        ref.get().getSettings().put("percClusterMultiplier", 150);
        PercentSpinner spinner = new PercentSpinner(ref);
        spinner.loadPercentClusterMultiplier(ref);
        assertEquals(1.5, spinner.getValue());
        spinner.increment();
        assertEquals(151, ref.get().getSettings().getInteger("percClusterMultiplier"));
        });
    }
}
