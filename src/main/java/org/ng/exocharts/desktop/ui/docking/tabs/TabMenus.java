package org.ng.exocharts.desktop.ui.docking.tabs;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.ng.exocharts.desktop.keymap.DomKeymapSettingsOpener;
import org.ng.exocharts.desktop.keymap.KeymapModal;
import org.ng.exocharts.desktop.keymap.SessionModal;
import org.ng.exocharts.desktop.service_layer.enums.ExoToolType;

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

    private static void add(JMenu menu, String text, Runnable action) {
        JMenuItem item = new JMenuItem(text);
        item.addActionListener(e -> action.run());
        menu.add(item);
    }
}
