/*
 * Checks that a context menu requested by the chart page opens over the chart view, and that
 * choosing an item stores it in the chart's settings and in its node in the database. The test
 * opens a main frame and a cloud chart tab, then waits for the bridge and chart context. It posts
 * a showMenu message as the page would, finds the popup through the menu selection manager and
 * clicks Auto Scale. Afterwards it hides the menu and closes the frame.
 */
package org.ng.exocharts.desktop.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.ng.exocharts.desktop.docking.MainFrames.browserOf;
import static org.ng.exocharts.desktop.docking.MainFrames.openTab;
import static org.ng.exocharts.desktop.docking.MainFrames.post;
import static org.ng.exocharts.desktop.docking.MainFrames.waitFor;

import java.util.Arrays;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.ng.exocharts.desktop.docking.MainFrames;
import org.ng.exocharts.desktop.service_layer.StaticService;
import org.ng.exocharts.desktop.service_layer.enums.ExoToolType;
import org.ng.exocharts.desktop.ui.docking.tabs.BrowserTab;

class MenuActionsTest {

    @Test
    void aMenuThePageAsksForOpensOnTheChartAndItsChoiceIsStoredInTheChartsNode() throws Exception {
        MainFrames.open();
        BrowserTab tab = openTab(ExoToolType.CLOUD_CHART);
        // Posting to the page needs both the bridge and the chart context to exist first.
        waitFor(() -> tab.getJsBridge() != null && tab.getChartContext() != null);

        // Asks for the price-axis menu at x 40, y 30.
        post(browserOf(tab), "BRIDGE_showMenu", "menu:priceAxis,x:40,y:30");
        waitFor(() -> MenuSelectionManager.defaultManager().getSelectedPath().length > 0);
        MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
        // The first element of the selected path is the popup itself.
        JPopupMenu menu = (JPopupMenu) path[0];
        // The popup must be invoked on the browser panel's view, the chart.
        assertEquals(tab.getBrowserPanel().getView(), menu.getInvoker());
        JMenuItem autoScale = Arrays.stream(menu.getComponents())
                .filter(c -> c instanceof JMenuItem m && "Auto Scale".equals(m.getText()))
                .map(c -> (JMenuItem) c).findFirst().orElseThrow();
        // The item is clicked on the event thread.
        SwingUtilities.invokeAndWait(autoScale::doClick);

        assertTrue(tab.getChartContext().getSettings().getBoolean("axisAuto"));
        // The choice must also reach the node's stored config JSON, not just the in-memory
        // settings.
        String stored = StaticService.SERVICE_getBrowserConfigNode(tab.getBrowserNode().id).config;
        assertTrue(stored.contains("\"axisAuto\":true"), stored);

        // The popup is hidden before the frame is closed.
        SwingUtilities.invokeAndWait(() -> menu.setVisible(false));
        MainFrames.close();
    }
}
