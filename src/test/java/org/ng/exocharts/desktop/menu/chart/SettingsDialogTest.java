/*
 * Drives the settings dialog of a chart tab through one main frame opened for all tests, and
 * through one dialog built on its own. Most tests open the dialog as a user would, from the Chart
 * menu or from a layer context menu the page asks for. They then check which page is selected,
 * where the tab's content panel lives while the dialog shows, and that OK or Cancel hands the
 * panel back. The static frame and tab are shared by every test, so tests that open extra tabs
 * close them again.
 */
package org.ng.exocharts.desktop.menu.chart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.ng.exocharts.desktop.docking.MainFrames.openTab;
import static org.ng.exocharts.desktop.docking.MainFrames.waitFor;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import com.formdev.flatlaf.FlatLightLaf;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.ng.exocharts.desktop.a_dto.menu.menu.DrawerMenu;
import org.ng.exocharts.desktop.a_dto.menu.menu.ItemType;
import org.ng.exocharts.desktop.a_dto.util.SwingGL;
import org.ng.exocharts.desktop.docking.ChartResource;
import org.ng.exocharts.desktop.docking.MainFrames;
import org.ng.exocharts.desktop.menu.ChartContext;
import org.ng.exocharts.desktop.service_layer.entity.BrowserNodeEntity;
import org.ng.exocharts.desktop.service_layer.enums.ExoToolType;
import org.ng.exocharts.desktop.ui.docking.tabs.BrowserTab;
import org.ng.exocharts.desktop.ui.docking.tabs.panels.PanelRegistry;

class SettingsDialogTest {

    /**
     * The main frame opened before all tests; openSettings reads its menu bar.
     */
    private static ChartResource frame;
    /**
     * The chart tab opened in setup; while a dialog shows, its content panel moves into the dialog
     * and comes back when the dialog closes.
     */
    private static BrowserTab tab;

    @BeforeAll
    static void openChartTab() throws Exception {
        frame = MainFrames.open();
        tab = openTab(ExoToolType.CLOUD_CHART);
        // Tests call the bridge and read the chart context, and both arrive only once the tab's
        // page has loaded, so setup waits for both.
        waitFor(() -> tab.getJsBridge() != null && tab.getChartContext() != null);
    }

    @AfterAll
    static void closeChartTab() throws Exception {
        MainFrames.close();
    }

    /**
     * Chart → Settings... of the main frame's menu bar, on the shown chart tab.
     */
    private static SettingsDialog openSettings() throws Exception {
        // The menu is read and clicked on the event thread, but the wait for the dialog runs
        // after, off it, so the event thread stays free to show the dialog.
        SwingUtilities.invokeAndWait(() -> {
            // Index 1 of the menu bar is taken to be the Chart menu; the assertion on its first
            // item fails the test early if the bar's order changes.
            JMenu chart = (JMenu) frame.getJMenuBar().getComponent(1);
            assertEquals("Settings...", chart.getItem(0).getText());
            chart.getItem(0).doClick();
        });
        return shownDialog();
    }

    private static SettingsDialog shownDialog() throws Exception {
        // Window.getWindows also lists hidden or disposed dialogs left by earlier tests, so only a
        // visible SettingsDialog counts.
        waitFor(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof SettingsDialog && w.isVisible()));
        // If more than one is visible, the first in window order is returned.
        return (SettingsDialog) Arrays.stream(Window.getWindows()).filter(w -> w instanceof SettingsDialog && w.isVisible()).findFirst().orElseThrow();
    }

    private static AbstractButton button(SettingsDialog dialog, String text) {
        // Searches every component of the dialog for the first button whose text equals text
        // exactly; orElseThrow fails the test when none matches.
        return SwingGL.getAllComponents(dialog).stream()
                .filter(c -> c instanceof AbstractButton b && text.equals(b.getText()))
                .map(c -> (AbstractButton) c).findFirst().orElseThrow();
    }

    @Test
    void aPageAskedForByTheChartHandsItsGroupToTheSettingsHost() {
        // This dialog is built directly rather than through the frame's menu, so the look and feel
        // is installed here.
        FlatLightLaf.setup();
        // Collects each group the dialog hands to the consumer given to showNode.
        List<String> groups = new ArrayList<>();
        BrowserNodeEntity node = new BrowserNodeEntity();
        node.nodeType = ExoToolType.CLOUD_CHART;
        SettingsDialog dialog = new SettingsDialog(null, "EXO-SettingsModal-test", 800, 560, null, null, false);
        dialog.showNode(node, new JPanel(), groups::add, () -> { });

        // Each id is a modal and a group; the expected list shows the modal mapped to a page name,
        // TPOSettingsModal to TPO and mainSettingsModal to MAIN_CHART, with the group kept as is.
        dialog.selectItem("TPOSettingsModal:gr4");
        dialog.selectItem("mainSettingsModal:gr11");

        assertEquals(List.of("TPO:gr4", "MAIN_CHART:gr11"), groups);
    }

    @Test
    void okAndCancelGiveTheChartTabItsViewBack() throws Exception {
        // The same round trip runs for both buttons, so the second pass also shows the dialog can
        // open again after the first one closed.
        for (String close : new String[] {"OK", "Cancel"}) {
            SettingsDialog dialog = openSettings();
            // While the dialog shows, the content panel sits somewhere other than the tab's
            // container.
            assertNotSame(tab.getContainer(), tab.getContentPanel().getParent());
            SwingUtilities.invokeAndWait(() -> button(dialog, close).doClick());
            assertFalse(dialog.isVisible());
            // After closing, the panel is back in the very container it came from.
            assertSame(tab.getContainer(), tab.getContentPanel().getParent());
        }
    }

    @Test
    void aSettingThePageSavesWhileTheDialogIsOpenEnablesApplyWhichRebuildsTheChart() throws Exception {
        SettingsDialog dialog = openSettings();
        // Apply starts disabled, since nothing has been saved since the dialog opened.
        AbstractButton apply = button(dialog, "Apply");
        assertFalse(apply.isEnabled());
        // The page's save reaches the dialog through the bridge; waitFor polls until Apply reacts.
        tab.getJsBridge().BRIDGE_saveSettings("{\"zoom\":2.0}");
        waitFor(apply::isEnabled);
        // Apply & Rebuild loads the chart again: its page brings a new context.
        ChartContext before = tab.getChartContext();
        // The old context is read before the click so the wait below can tell the reloaded one
        // from it.
        SwingUtilities.invokeAndWait(apply::doClick);
        waitFor(() -> tab.getChartContext() != null && tab.getChartContext() != before);
    }

    /**
     * The entry of the chart tab's layer context menu, as the page asks for the menu.
     */
    private static SettingsDialog openFromLayerMenu(String layer, String text) throws Exception {
        // Asks for the layer menu as the page would, with menu, layer, x and y fields in one
        // string.
        tab.getJsBridge().BRIDGE_showMenu("menu:layer,layer:" + layer + ",x:40,y:30");
        // The popup is reached through the menu selection manager, so the wait is for a non-empty
        // selected path, whose first element is the popup.
        waitFor(() -> MenuSelectionManager.defaultManager().getSelectedPath().length > 0);
        JPopupMenu menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
        JMenuItem entry = Arrays.stream(menu.getComponents())
                .filter(c -> c instanceof JMenuItem m && text.equals(m.getText()))
                .map(c -> (JMenuItem) c).findFirst().orElseThrow();
        // The popup is hidden only after the dialog has been found, so it does not stay up into
        // later tests.
        SwingUtilities.invokeAndWait(entry::doClick);
        SettingsDialog dialog = shownDialog();
        SwingUtilities.invokeAndWait(() -> menu.setVisible(false));
        return dialog;
    }

    /**
     * Reads the selected item type from the first DrawerMenu inside the dialog.
     */
    private static ItemType selectedPage(SettingsDialog dialog) {
        return SwingGL.getAllComponents(dialog).stream().filter(c -> c instanceof DrawerMenu)
                .map(c -> ((DrawerMenu) c).getSelectedItemType()).findFirst().orElseThrow();
    }

    @Test
    void aContextMenusSettingsEntryOpensTheDialogAtItsPage() throws Exception {
        SettingsDialog dialog = openFromLayerMenu("CPL", "<-- CPL Settings...");
        assertEquals(ItemType.CPL, selectedPage(dialog));
        // The content panel's window ancestor is the dialog, so the chart view moved into it.
        assertSame(dialog, SwingUtilities.getWindowAncestor(tab.getContentPanel()));
        SwingUtilities.invokeAndWait(() -> button(dialog, "Cancel").doClick());
    }

    @Test
    void theOfaSettingsShowTheirTabsOkAndCancelWhole() throws Exception {
        SettingsDialog dialog = openFromLayerMenu("OFASuite", "OFA Settings...");
        // Bounds are only checked once the OK button is on screen, after the dialog has laid
        // itself out.
        waitFor(() -> button(dialog, "OK").isShowing());
        SwingUtilities.invokeAndWait(() -> {
            // Checks OK, Cancel and the first tabbed pane: each one's bounds, converted into
            // content pane coordinates, must lie wholly inside the content pane, so none is cut
            // off.
            for (Component c : List.of(button(dialog, "OK"), button(dialog, "Cancel"),
                    SwingGL.getAllComponents(dialog).stream().filter(t -> t instanceof JTabbedPane).findFirst().orElseThrow())) {
                Rectangle shown = SwingUtilities.convertRectangle(c.getParent(), c.getBounds(), dialog.getContentPane());
                assertTrue(new Rectangle(dialog.getContentPane().getSize()).contains(shown), c + " in " + dialog.getContentPane().getSize());
            }
        });
        SwingUtilities.invokeAndWait(() -> button(dialog, "Cancel").doClick());
    }

    @Test
    void chartSettingsOnADomTabOpensTheDomPage() throws Exception {
        // The DOM tab opened after the chart tab is the one shown, so the Chart menu's Settings
        // acts on it.
        BrowserTab dom = openTab(ExoToolType.DOM);
        waitFor(() -> dom.getChartContext() != null);
        SettingsDialog dialog = openSettings();
        assertEquals(ItemType.DOM, selectedPage(dialog));
        SwingUtilities.invokeAndWait(() -> button(dialog, "Cancel").doClick());
        // The extra tab is closed so it does not linger into later tests.
        PanelRegistry.close(dom.getBrowserNode().id, true);
    }

    @Test
    void settingsOpenedOnASecondTabGiveTheFirstItsViewBackAndLeaveNoDialogBehind() throws Exception {
        // first is a second chart tab, shown after the shared one, so Settings opens on it.
        BrowserTab first = openTab(ExoToolType.CLOUD_CHART);
        waitFor(() -> first.getChartContext() != null);
        assertSame(openSettings(), SwingUtilities.getWindowAncestor(first.getContentPanel()));
        // Asks for a page from the shared tab's own settings, as that tab's page would, while the
        // dialog is still open on first.
        SwingUtilities.invokeAndWait(() -> tab.getChartContext().getSettings().runAction("mainSettingsModal:gr1"));
        SettingsDialog dialog = shownDialog();
        // Opening for the shared tab must first give first's content panel back to its container.
        assertSame(first.getContainer(), first.getContentPanel().getParent());
        // isDisplayable also counts hidden dialogs not yet disposed, so exactly one means the
        // earlier dialog was disposed, not just hidden.
        assertEquals(1, Arrays.stream(Window.getWindows()).filter(w -> w instanceof SettingsDialog && w.isDisplayable()).count());
        SwingUtilities.invokeAndWait(() -> button(dialog, "Cancel").doClick());
        // Cancel disposes the dialog here, not only hides it.
        assertFalse(dialog.isDisplayable());
        PanelRegistry.close(first.getBrowserNode().id, true);
    }
}
