/*
 * Checks that the system info snapshot lists a registered chart tab with its period written in
 * full. A proxy tab answers only getBrowserNode, with a node carrying a 5-minute period's names.
 * The tab is registered for the duration of the snapshot and then removed.
 */
package org.ng.exocharts.desktop.facade;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.ng.exocharts.desktop.benchmark2.AuthListener;
import org.ng.exocharts.desktop.service_layer.entity.BrowserNodeEntity;
import org.ng.exocharts.desktop.service_layer.entity.PeriodEntity;
import org.ng.exocharts.desktop.service_layer.enums.CandleType;
import org.ng.exocharts.desktop.ui.docking.tabs.panels.PanelRegistry;

class SystemInfoPanelTest {

    @Test
    void theBrowsersLineNamesAChartsPeriodInFull() {
        // A 5-minute chart's node, its period names stored as the period picker stores them.
        PeriodEntity period = new PeriodEntity("minutes", "minute", "m", 5, 0, CandleType.MINUTES);
        BrowserNodeEntity node = new BrowserNodeEntity();
        node.periodName = period.name;
        node.periodNameFull = period.nameFull;
        // The proxy returns the node for getBrowserNode and null for every other call.
        AuthListener tab = (AuthListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{AuthListener.class},
                (proxy, method, args) -> method.getName().equals("getBrowserNode") ? node : null);
        // The finally block removes the -27 entry again, so the registry is left as it was for
        // other tests.
        PanelRegistry.register(-27, tab);
        try {
            List<String> periods = new SystemInfoPanel().snapshot().browserInfoList.stream().map(b -> b.periodName).toList();
            assertTrue(periods.contains("5 minutes"), periods.toString());
        } finally {
            PanelRegistry.unregister(-27);
        }
    }
}
