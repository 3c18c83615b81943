/*
 * Builds a docked settings panel around a host component, with a modal menu on top, a settings
 * view on the left, an apply footer below and the host in the centre. Menu picks from
 * ModalContainer reach onMenuSelected, which chooses a group id for the item and asks
 * ChartMenuProvider to switch window. Setting changes come back through onSettingChanged, which
 * records the group for the active item and sends "item:group" to the state sink. Both callbacks
 * share itemGroups and activeItem, and PanelGuard flags decide which branch applyState and menu
 * selection take.
 */
package org.ng.exocharts.desktop.menu.chart;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.a_dto.menu.menu.ItemType;
import org.ng.exocharts.desktop.a_dto.ui.MenuPojo;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;
import org.ng.exocharts.desktop.service_layer.entity.BrowserNodeEntity;
import org.ng.exocharts.desktop.benchmark2.DockLayout;
import org.ng.exocharts.desktop.system.TextUtils;

public class ChartPanel extends JPanel {
    private final ModalContainer modalPanel;
    private final SettingsFooterPanel controls;
    private final ChartMenuProvider settings;
    /**
     * Last known group id per menu item, seeded below and then overwritten by explicit menu groups
     * and by setting changes.
     */
    private final HashMap<ItemType, String> itemGroups = new HashMap<>();
    /**
     * Item that onSettingChanged tags; only the guard-clear branch of onMenuSelected changes it,
     * so other branches keep tagging the previous item.
     */
    private ItemType activeItem = ItemType.MAIN_CHART;

    private SettingsLeftPanel chartView;
    private JPanel chartHolder;
    private final Container host;
    /**
     * Static, so one value is shared by every ChartPanel; it is set on a guard-clear menu pick and
     * reset to null by the modal container's third callback.
     */
    public static final AtomicReference<ItemType> activeType = new AtomicReference<>(null);

    public ChartPanel(
            BrowserNodeEntity instance,
            Container host,
            Consumer<String> stateSink,
            Runnable onApply,
            boolean fullscreen
    ) {
        // Read before any other step so that the flip at the end of the constructor inverts the
        // value seen on entry.
        boolean guarded = PanelGuard.isSet();
        setLayout(new MigLayout("fill, insets 0, hidemode 3"));

        if (AppLogger2.transparentPanels) setOpaque(false);
        this.host = host;

        // default group per menu item
        itemGroups.put(ItemType.MAIN_CHART, "gr2");
        itemGroups.put(ItemType.CPL, "gr1");
        itemGroups.put(ItemType.CPR, "gr1");
        itemGroups.put(ItemType.BigTrades, "gr3");
        itemGroups.put(ItemType.MRK, "gr0");
        itemGroups.put(ItemType.TPO, "gr1");
        itemGroups.put(ItemType.DOM, "gr0");
        itemGroups.put(ItemType.TAPE, "gr0");
        itemGroups.put(ItemType.showFPBSSettingsModal, "gr01");
        itemGroups.put(ItemType.showTSizeSettingsModal, "gr0");
        itemGroups.put(ItemType.showOISettingsModal, "gr0");
        itemGroups.put(ItemType.showNSSettingsModal, "gr0");
        itemGroups.put(ItemType.showNLSettingsModal, "gr0");
        itemGroups.put(ItemType.showDBarsSettingsModal, "gr0");
        itemGroups.put(ItemType.showVWAPSettingsModal, "gr0");
        itemGroups.put(ItemType.showStackedImbalanceModal, "gr0");
        itemGroups.put(ItemType.showOFASuiteModal, "gr0");

        // The lambda captures this, so each change is tagged with whatever activeItem holds when
        // the change fires, not at construction.
        settings = new ChartMenuProvider(instance, it -> this.onSettingChanged(stateSink, it));

        modalPanel = new ModalContainer(
                fullscreen,
                this::onMenuSelected,
                t -> activeType.set(null)
        );

        chartHolder = new JPanel(new MigLayout("insets 0 0 0 0, fill"));
        if (AppLogger2.transparentPanels) {
            chartHolder.setOpaque(false);
        }
        // Minimum and preferred size are both 240x240, so the west dock keeps at least this width
        // for the settings view.
        chartHolder.setMinimumSize(new Dimension(240, 240));
        chartHolder.setPreferredSize(new Dimension(240, 240));

        chartView = new SettingsLeftPanel(settings);

        chartHolder.add(chartView, "grow");

        controls = new SettingsFooterPanel(onApply);

        // layout: top menu, left settings, bottom footer, center view
        add(modalPanel, DockLayout.dockNorth);
        add(chartHolder, DockLayout.dockWest);
        add(controls, DockLayout.dockSouth);
        add(host, DockLayout.dockCenter);

        // PanelGuard is flipped to the inverse of its entry value only when AnyWebSocketMessage
        // has no tag.
        if (AnyWebSocketMessage.getTag() == null) {
            PanelGuard.set(!guarded);
        }
    }

    /**
     * The chart holder is shown when instanceId contains showFPBSSettingsModal's string form,
     * inverted when PanelGuard is clear; for example, an id containing it with a clear guard hides
     * the holder.
     */
    public void applyState(String instanceId, String allJsons) {
        boolean clear = PanelGuard.isClear();
        boolean visible = instanceId.contains(ItemType.showFPBSSettingsModal.toString());
        if (clear) {
            visible = !visible;
        }
        chartHolder.setVisible(visible);

        // apply json state
        modalPanel.applyState(instanceId, allJsons);
    }

    public void startControls() {
        controls.resetButtons();
    }

    public void stopControls() {
        controls.showApplyAndRebuild();
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;
        AffineTransform at = g2d.getTransform();
        double scaleFactor = at.getScaleX();
        super.paintComponent(g);
    }

    /**
     * With the guard not clear, the stored group is used and activeItem is left unchanged.
     * Otherwise a group from the menu wins and is stored, then the provider's last clicked group,
     * then the stored default; for example, CPL with no menu group and no last click switches to
     * "gr1".
     */
    private void onMenuSelected(MenuPojo menuPojo) {
        boolean clear = PanelGuard.isClear();
        if (!clear && menuPojo != null) {
            settings.switchWindow(menuPojo.itemType, itemGroups.get(menuPojo.itemType));
            return;
        }
        if (menuPojo == null) {
            return;
        }

        ItemType item = menuPojo.itemType;
        String grId = menuPojo.gr;
        activeItem = item;
        activeType.set(item);

        // an explicit group from the menu wins
        if (TextUtils.length(grId) > 0) {
            settings.switchWindow(item, grId);
            itemGroups.put(item, grId);
            return;
        }

        String gr = settings.getLastClickedGroup(item);
        if (TextUtils.length(gr) <= 0) {
            gr = itemGroups.get(item); // fallback
            settings.switchWindow(item, gr);
            return;
        }
        settings.switchWindow(item, gr);
    }

    /**
     * Stores the group for the active item and sends activeItem's string form, a colon and the
     * group, e.g. MAIN_CHART with "gr3" gives "MAIN_CHART:gr3" if the enum keeps its default
     * toString.
     */
    private void onSettingChanged(Consumer sink, String it) {
        itemGroups.put(activeItem,it);
        String stateJson = activeItem.toString()+ ":"+it;
        sink.accept(stateJson); // set gr for item
    }
}
