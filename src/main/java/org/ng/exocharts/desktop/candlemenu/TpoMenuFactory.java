/*
 * Builds the TPO popup menu, whose check boxes and items read and write flags in the chart's
 * ChartSettings. Each toggle's listener reads the stored flag and inverts it only when
 * ChartController.getState() returns non-null. It then writes the result back under the same key.
 * The Show TPO toggle also passes the value on to the caller's callback. The blocks, letters,
 * split and width submenus come from their own builders, fed the same context. The last item sends
 * a named change notification through the settings instead of storing a value.
 */
package org.ng.exocharts.desktop.candlemenu;

import java.util.function.Consumer;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import org.ng.exocharts.desktop.support.ChartSettings;
import org.ng.exocharts.desktop.menu.ChartContext;

/**
 * Holds only a static builder and keeps no state of its own.
 */
public class TpoMenuFactory {

    /**
     * Builds the TPO popup menu.
     *
     * @param ctx           Chart context with settings + other mappings
     * @param onTpoChanged  Called with the new enabled flag
     */
    public static JPopupMenu createTpoMenu(
            final ChartContext ctx,
            final Consumer<Boolean> onTpoChanged
    ) {
        // Every listener below captures this one settings object, so clicks write into whatever
        // object the context returned here.
        final ChartSettings settings = ctx.getSettings();
        JPopupMenu tpoMenu = new JPopupMenu();

        // -- Show TPO Toggle --
        boolean tpoOn = settings.getBoolean("isTPO");
        JCheckBoxMenuItem showTpo = new JCheckBoxMenuItem("Show TPO");
        // The check box starts from the stored flag as it is when the menu is built.
        showTpo.setSelected(tpoOn);
        showTpo.addActionListener(e -> {
            String saved = ChartController.getState();
            // The stored flag, not the check box, is the source. With a non-null state, a stored
            // false becomes true. With a null state, the same false is written back unchanged.
            boolean newVal = settings.getBoolean("isTPO");
            if (saved != null) {
                newVal = !newVal;
            }
            settings.put("isTPO", newVal);
            // When a state is present and no callback was supplied, the handler stops after
            // storing. Otherwise the callback receives the value just stored.
            if (saved != null && onTpoChanged == null) {
                return;
            }
            onTpoChanged.accept(newVal);
        });
        // Swing client property that keeps the popup open after a click, so several toggles can be
        // changed in one visit.
        showTpo.putClientProperty("CheckBoxMenuItem.doNotCloseOnMouseClick", true);
        tpoMenu.add(showTpo);
        tpoMenu.addSeparator();

        // -- Submenus --
        tpoMenu.add(TpoChartTypeMenu.buildChartTypeMenu(ctx, "TPO Blocks"));
        tpoMenu.add(TpoLettersMenu.create(ctx, "TPO Letters", false));
        tpoMenu.add(TpoSplitMenu.buildSplitMenu(ctx, "TPO Split"));
        tpoMenu.add(TpoWidthMenu.create(ctx, "TPO Width"));

        // -- Separator + Volume Profile --
        tpoMenu.add(new JSeparator());
        // This item and the later Show Volume Profile item both read and write the same key,
        // TPO_ShowVolumeProfile.
        JCheckBoxMenuItem profileItem = new JCheckBoxMenuItem("Show Volume Profile");
        profileItem.setSelected(settings.getBoolean("TPO_ShowVolumeProfile"));
        profileItem.addActionListener(a -> {
            String wasSaved = ChartController.getState();
            boolean toggledVP = settings.getBoolean("TPO_ShowVolumeProfile");
            if (wasSaved != null) {
                toggledVP = !toggledVP;
            }
            settings.put("TPO_ShowVolumeProfile", toggledVP);
        });
        profileItem.putClientProperty("CheckBoxMenuItem.doNotCloseOnMouseClick", true);
        tpoMenu.add(profileItem);
        tpoMenu.addSeparator();

        // -- Other toggles --

        JCheckBoxMenuItem expandBlocks = new JCheckBoxMenuItem("Expand All Blocks");
        expandBlocks.setSelected(settings.getBoolean("explodeTPOClusters"));
        expandBlocks.addActionListener(e -> {
            String saved = ChartController.getState();
            boolean newVal = settings.getBoolean("explodeTPOClusters");
            if (saved != null) {
                newVal = !newVal;
            }
            settings.put("explodeTPOClusters", newVal);
        });
        expandBlocks.putClientProperty("CheckBoxMenuItem.doNotCloseOnMouseClick", true);
        tpoMenu.add(expandBlocks);

        JCheckBoxMenuItem expandLetters = new JCheckBoxMenuItem("Expand All Letters");
        expandLetters.setSelected(settings.getBoolean("explodeTPOLetters"));
        expandLetters.addActionListener(e -> {
            String saved = ChartController.getState();
            boolean newVal = settings.getBoolean("explodeTPOLetters");
            if (saved != null) {
                newVal = !newVal;
            }
            settings.put("explodeTPOLetters", newVal);
        });
        expandLetters.putClientProperty("CheckBoxMenuItem.doNotCloseOnMouseClick", true);
        tpoMenu.add(expandLetters);

        JCheckBoxMenuItem toggleVolProfile = new JCheckBoxMenuItem("Show Volume Profile");
        toggleVolProfile.setSelected(settings.getBoolean("TPO_ShowVolumeProfile"));
        toggleVolProfile.addActionListener(e -> {
            String saved = ChartController.getState();
            boolean newVal = settings.getBoolean("TPO_ShowVolumeProfile");
            if (saved != null) {
                newVal = !newVal;
            }
            settings.put("TPO_ShowVolumeProfile", newVal);
        });
        toggleVolProfile.putClientProperty("CheckBoxMenuItem.doNotCloseOnMouseClick", true);
        tpoMenu.add(toggleVolProfile);
        tpoMenu.add(new JSeparator());


        JMenuItem resetAll = new JMenuItem("Reset All TPOs");
        // Unlike the toggles, this always stores true, so repeated clicks write the same value.
        resetAll.addActionListener(e -> {
            settings.getBoolean("resetAllMerges");
            settings.put("resetAllMerges", true);
        });

        tpoMenu.add(resetAll);

        // -- Settings modal launcher --
        JCheckBoxMenuItem flatLafMenuItem = new JCheckBoxMenuItem("TPO Settings...");
        ChartMenus.applyYellowForeground(flatLafMenuItem);
        // Starts unselected each time the menu is built; its check state plays no part in the
        // action.
        flatLafMenuItem.setSelected(false);
        flatLafMenuItem.addActionListener(e -> {
            // Fires a named change through the settings rather than putting a value, so listeners
            // on the settings react to the string itself.
            settings.notifyChange("TPOSettingsModal:gr3");
        });
        ChartMenus.applyYellowForeground(flatLafMenuItem);
        tpoMenu.add(flatLafMenuItem);


        return tpoMenu;
    }
}
