/*
 * Drives the period picker (ChartController) over a fresh stored node. The test picks the minutes
 * candle type, session row 1 and look-back row 0, then calls apply. It expects the node stored
 * with the period's values and the look-back's days, and the tab reloaded once. The tab is a
 * dynamic proxy of AuthListener that counts reload calls and answers null to every method.
 */
package org.ng.exocharts.desktop.candlemenu;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;
import org.ng.exocharts.desktop.benchmark2.AuthListener;
import org.ng.exocharts.desktop.menu.ChartContext;
import org.ng.exocharts.desktop.service_layer.StaticService;
import org.ng.exocharts.desktop.service_layer.entity.BrowserNodeEntity;
import org.ng.exocharts.desktop.service_layer.entity.PeriodEntity;
import org.ng.exocharts.desktop.service_layer.enums.CandleType;
import org.ng.exocharts.desktop.service_layer.enums.ExoToolType;
import org.ng.exocharts.desktop.support.AppContext;

class PeriodPickerTest {

    @Test
    void okStoresTheChosenPeriodAndLookBackInTheNodeAndReloadsTheChart() {
        // The result is not used: the call only sets up ChartMenusTest's database and look and
        // feel.
        ChartMenusTest.chart();
        AtomicInteger reloads = new AtomicInteger();
        // The proxy counts reload calls and returns null for every method the picker calls.
        AuthListener tab = (AuthListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{AuthListener.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("reload")) reloads.incrementAndGet();
                    return null;
                });
        BrowserNodeEntity node = new BrowserNodeEntity();
        StaticService.SERVICE_saveBrowserConfigNode(node);
        // A node of its own, separate from the one chart() saved, so only this picker's writes are
        // read back.
        ChartController picker = new ChartController(new ChartContext(null, tab, node, null, null, -1, 0, ExoToolType.CLOUD_CHART), null);

        // Selects the candle-table row whose first column shows the formatted MINUTES name.
        for (int i = 0; i < picker.candleTable.getRowCount(); i++) {
            if (picker.candleTable.getValueAt(i, 0).equals(AppContext.formatCandleType(CandleType.MINUTES))) {
                picker.candleTable.setRowSelectionInterval(i, i);
            }
        }
        picker.sessionTable.setRowSelectionInterval(1, 1);
        picker.periodTable.setRowSelectionInterval(0, 0);
        picker.apply();

        // The expected values come from the same models the picker reads: the session model's row
        // 1 and the period model's first row.
        PeriodEntity period = (PeriodEntity) ((PeriodOrSessionTableModel) picker.sessionTable.getModel()).rowData[1][0];
        PeriodEntity lookBack = ((PeriodEntity[]) ((PeriodTableModel) picker.periodTable.getModel()).periods.get(0))[0];
        BrowserNodeEntity stored = StaticService.SERVICE_getBrowserConfigNode(node.id);
        assertEquals(CandleType.MINUTES, stored.ctype);
        assertEquals(period.numericValue, stored.numericValue);
        // The look-back is checked through ChartController.daysToLoad, so this compares with the
        // picker's own conversion of that row to days.
        assertEquals(ChartController.daysToLoad(lookBack), stored.daysToLoad);
        assertEquals(period.name, stored.periodName);
        assertEquals(period.nameFull, stored.periodNameFull);
        // apply must reload the tab exactly once.
        assertEquals(1, reloads.get());
        // Each look-back row reads a name of its own.
        Set<Object> names = new HashSet<>();
        // Collects the first-column value of every look-back row. A repeated name would make the
        // set smaller than the row count.
        for (int i = 0; i < picker.periodTable.getRowCount(); i++) names.add(picker.periodTable.getValueAt(i, 0));
        assertEquals(picker.periodTable.getRowCount(), names.size(), names.toString());
    }
}
