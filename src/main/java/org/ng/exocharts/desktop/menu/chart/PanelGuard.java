package org.ng.exocharts.desktop.menu.chart;

/**
 * Flag shared by all ChartPanels. It starts clear, which keeps the normal path: a menu pick records
 * its item and group, and the settings column hides only for the single-page FPBS settings.
 */
final class PanelGuard {

    private static volatile boolean set = false;

    private PanelGuard() {
    }

    static boolean isSet() {
        return set;
    }

    static boolean isClear() {
        return !set;
    }

    static void set(boolean value) {
        set = value;
    }
}
