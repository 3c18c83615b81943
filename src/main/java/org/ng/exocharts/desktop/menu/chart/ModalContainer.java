/*
 * Builds the settings dialog's tab row from a fixed list of pages, showing only the pages of one
 * mode at a time (MAIN, DOM or PLUGINS). Tab positions map to the mode's filtered page list, so
 * the tabs must always be rebuilt from menusForMode(). User tab changes go to onSelect through the
 * change listener, while applyState switches the mode when needed, selects the tab quietly and
 * then calls onSelect itself. The rebuilding flag is the shared state that keeps those
 * programmatic selections from being reported twice.
 */
package org.ng.exocharts.desktop.menu.chart;

import com.formdev.flatlaf.FlatClientProperties;
import com.formdev.flatlaf.extras.components.FlatTabbedPane;

import java.awt.Font;
import java.awt.event.HierarchyEvent;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.a_dto.menu.menu.ItemMode;
import org.ng.exocharts.desktop.a_dto.menu.menu.ItemType;
import org.ng.exocharts.desktop.a_dto.ui.MenuPojo;
import org.ng.exocharts.desktop.system.TextUtils;

/**
 * The settings dialog's top row: one tab per settings page (chart, profiles, markers, TPO, DOM,
 * tape and the indicator pages). Only the tabs of the selected page's mode are shown. Selecting a
 * tab hands its MenuPojo to onSelect; hiding the dialog calls onClose.
 */
class ModalContainer extends JPanel {

    /**
     * Static, so every container shares these objects, including the gr that applyState writes
     * into them; list order fixes tab order within each mode.
     */
    private static final List<MenuPojo> menuPojos = List.of(
            new MenuPojo(0, "Chart", ItemType.MAIN_CHART, ItemMode.MAIN),
            new MenuPojo(1, "CPL", ItemType.CPL, ItemMode.MAIN),
            new MenuPojo(2, "CPR", ItemType.CPR, ItemMode.MAIN),
            new MenuPojo(3, "Big Trades", ItemType.BigTrades, ItemMode.MAIN),
            new MenuPojo(4, "Markers", ItemType.MRK, ItemMode.MAIN),
            new MenuPojo(5, "TPO", ItemType.TPO, ItemMode.MAIN),
            new MenuPojo(6, "DOM", ItemType.DOM, ItemMode.DOM),
            new MenuPojo(7, "Tape", ItemType.TAPE, ItemMode.DOM),
            new MenuPojo(8, "FPBS", ItemType.showFPBSSettingsModal, ItemMode.PLUGINS),
            new MenuPojo(9, "TSize", ItemType.showTSizeSettingsModal, ItemMode.PLUGINS),
            new MenuPojo(10, "Open Interest", ItemType.showOISettingsModal, ItemMode.PLUGINS),
            new MenuPojo(11, "Net Shorts", ItemType.showNSSettingsModal, ItemMode.PLUGINS),
            new MenuPojo(12, "Net Longs", ItemType.showNLSettingsModal, ItemMode.PLUGINS),
            new MenuPojo(13, "Delta Bars", ItemType.showDBarsSettingsModal, ItemMode.PLUGINS),
            new MenuPojo(14, "VWAP", ItemType.showVWAPSettingsModal, ItemMode.PLUGINS),
            new MenuPojo(15, "Stacked Imbalance", ItemType.showStackedImbalanceModal, ItemMode.PLUGINS),
            new MenuPojo(16, "OFA Suite", ItemType.showOFASuiteModal, ItemMode.PLUGINS));

    /**
     * Tab index i always stands for menusForMode().get(i).
     */
    private final FlatTabbedPane tabs = new FlatTabbedPane();
    private final Consumer<MenuPojo> onSelect;
    /**
     * Starts as MAIN to match the rebuild call in the constructor.
     */
    private ItemMode mode = ItemMode.MAIN;
    /**
     * Set while the tabs are rebuilt, so the selections that causes are not handed on.
     */
    private boolean rebuilding;

    ModalContainer(boolean tpoFlow, Consumer<MenuPojo> onSelect, Consumer<Object> onClose) {
        this.onSelect = onSelect;
        setLayout(new MigLayout("fill, insets 0, hidemode 3"));
        tabs.setFont(tabs.getFont().deriveFont(Font.BOLD));
        tabs.putClientProperty(FlatClientProperties.STYLE, "underlineColor: #f29b30;inactiveUnderlineColor: #f29b30;tabHeight: 36;");
        rebuild(ItemMode.MAIN);
        // Registered after the first rebuild; the range check covers index -1 when no tab is
        // selected.
        tabs.addChangeListener(e -> {
            if (rebuilding) return;
            int index = tabs.getSelectedIndex();
            List<MenuPojo> shown = menusForMode();
            if (index >= 0 && index < shown.size()) onSelect.accept(shown.get(index));
        });
        add(tabs, "growx");
        // Fires onClose when the container stops showing, e.g. when its dialog is hidden, and not
        // when it is first shown.
        addHierarchyListener(e -> {
            if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && !isShowing()) onClose.accept(this);
        });
    }

    private List<MenuPojo> menusForMode() {
        return menuPojos.stream().filter(x -> x.itemMode == mode).toList();
    }

    /**
     * removeAll and addTab can change the selection and fire the change listener, hence the guard
     * around both.
     */
    private void rebuild(ItemMode newMode) {
        rebuilding = true;
        try {
            mode = newMode;
            tabs.removeAll();
            menusForMode().forEach(menuPojo -> tabs.addTab(menuPojo.name, null));
        } finally {
            rebuilding = false;
        }
    }

    /**
     * Shows the page the chart asked for: "mainSettingsModal", "CPLSettingsModal",
     * "CPRSettingsModal", "BigTradesSettingsModal", "markerSettingsModal", "TPOSettingsModal",
     * "DOMSettingsModal" or an ItemType name, with the group to open on it (e.g. "gr1"; empty
     * keeps the page's last group). Unknown pages are ignored.
     */
    void applyState(String page, String gr) {
        // Switching on a null page throws NullPointerException, so page must be set.
        ItemType type = switch (page) {
            case "mainSettingsModal" -> ItemType.MAIN_CHART;
            case "CPLSettingsModal" -> ItemType.CPL;
            case "CPRSettingsModal" -> ItemType.CPR;
            case "BigTradesSettingsModal" -> ItemType.BigTrades;
            case "markerSettingsModal" -> ItemType.MRK;
            case "TPOSettingsModal" -> ItemType.TPO;
            case "DOMSettingsModal" -> ItemType.DOM;
            // Other pages match an ItemType name from the list, e.g. "showVWAPSettingsModal" opens
            // the VWAP tab in PLUGINS mode.
            default -> menuPojos.stream().map(x -> x.itemType).filter(x -> x.name().equals(page)).findFirst().orElse(null);
        };
        if (type == null) return;
        // Never throws: every type chosen above comes from the list.
        MenuPojo pojo = menuPojos.stream().filter(x -> x.itemType == type).findFirst().orElseThrow();
        // E.g. "DOMSettingsModal" while in MAIN rebuilds to the DOM and Tape tabs, where DOM has
        // index 0.
        if (pojo.itemMode != mode) rebuild(pojo.itemMode);
        pojo.gr = TextUtils.length(gr) > 0 ? gr : "";
        int index = menusForMode().indexOf(pojo);
        // Selecting quietly and then calling onSelect once reports the page exactly once, even
        // when the tab was already selected and no change event fires.
        rebuilding = true;
        try {
            tabs.setSelectedIndex(index);
        } finally {
            rebuilding = false;
        }
        onSelect.accept(pojo);
    }
}
