package org.ng.exocharts.desktop.ui.docking.tabs;

import java.awt.BorderLayout;
import java.util.function.BiConsumer;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.ng.exocharts.desktop.benchmark2.AuthListener;
import org.ng.exocharts.desktop.browser.renderers.AppFlags;
import org.ng.exocharts.desktop.browser.renderers.ViewMode;
import org.ng.exocharts.desktop.candlemenu.ChartController;
import org.ng.exocharts.desktop.docking.Startup;
import org.ng.exocharts.desktop.keymap.DomKeymapSettingsOpener;
import org.ng.exocharts.desktop.keymap.KeymapModal;
import org.ng.exocharts.desktop.keymap.SessionModal;
import org.ng.exocharts.desktop.menu.ChartContext;
import org.ng.exocharts.desktop.menu.chart.SettingsDialog;
import org.ng.exocharts.desktop.service_layer.enums.ExoToolType;
import org.ng.exocharts.desktop.ui.docking.tabs.panels.PanelRegistry;

/**
 * The main frame's menus that open the browser tabs and the browser-based editors.
 */
public final class TabMenus {

    private TabMenus() {
    }

    /**
     * New chart, DOM, TPO-flow and web tabs, each on a new node.
     */
    public static JMenu newTabMenu() {
        JMenu menu = new JMenu("New");
        add(menu, "Chart", () -> BrowserTab.open(ExoToolType.CLOUD_CHART));
        add(menu, "DOM", () -> BrowserTab.open(ExoToolType.DOM));
        add(menu, "TPO Flow", () -> BrowserTab.open(ExoToolType.TPOFLOW_CHART));
        add(menu, "Web", () -> BrowserTab.open(ExoToolType.PUBLIC_WEB));
        return menu;
    }

    /**
     * The chart keymap, DOM keymap and session editors.
     */
    public static JMenu settingsMenu() {
        JMenu menu = new JMenu("Settings");
        add(menu, "Chart Keymap...", KeymapModal::new);
        add(menu, "DOM Keymap...", DomKeymapSettingsOpener::new);
        add(menu, "Sessions...", SessionModal::new);
        return menu;
    }

    /**
     * The settings (at the first group of the page of the tab's tool), periods and templates of the
     * selected chart, DOM or TPO tab.
     */
    public static JMenu chartMenu() {
        JMenu menu = new JMenu("Chart");
        add(menu, "Settings...", () -> withSelectedChart((tab, context) -> showSettings(tab, context, switch (tab.getBrowserNode().nodeType) {
            case DOM -> "DOM:gr0";
            case TPOFLOW_CHART -> "TPO:gr3";
            default -> "mainSettingsModal:gr1";
        })));
        add(menu, "Periods...", () -> withSelectedChart((tab, context) ->
                new ChartController(context, Startup.mainFrameRef.get()).show()));
        add(menu, "Templates...", () -> withSelectedChart((tab, context) ->
                new AppFlags(Startup.mainFrameRef.get(), tab, ViewMode.CHART).show()));
        return menu;
    }

    /**
     * Opens the settings dialog of the tab's chart at a page and group, e.g. "mainSettingsModal:gr1"
     * (see SettingsDialog.selectItem); the previous dialog closes. The dialog shows the tab's view
     * until it is closed, then the tab shows it again; Apply & Rebuild loads the tab again.
     */
    public static void showSettings(BrowserTab tab, ChartContext context, String item) {
        SettingsDialog.closeActive();
        SettingsDialog dialog = new SettingsDialog(Startup.mainFrameRef.get(), "EXO-SettingsModal", 800, 560, () -> {
            tab.getContainer().add(tab.getContentPanel(), BorderLayout.CENTER);
            tab.getContainer().revalidate();
            tab.getContainer().repaint();
        }, null, false);
        // The groups are edited on the tab's page; a chosen group is handed to it.
        dialog.showNode(tab.getBrowserNode(), tab.getContentPanel(),
                group -> tab.getBrowserPanel().callFunction("showSettingsGroup", group, ""), context::reload);
        dialog.setChartSettings(context.getSettings());
        dialog.selectItem(item);
        // No narrower than its page: the plugins' row of tabs is wider than 800 px.
        dialog.setMinimumSize(dialog.getPreferredSize());
        dialog.setVisible(true);
    }

    /**
     * Runs the action on the shown tab whose page has loaded; without one it does nothing.
     */
    private static void withSelectedChart(BiConsumer<BrowserTab, ChartContext> action) {
        for (AuthListener listener : PanelRegistry.all())
            if (listener instanceof BrowserTab tab && tab.isSelected() && tab.getChartContext() != null) {
                action.accept(tab, tab.getChartContext());
                return;
            }
    }

    private static void add(JMenu menu, String text, Runnable action) {
        JMenuItem item = new JMenuItem(text);
        item.addActionListener(e -> action.run());
        menu.add(item);
    }
}
