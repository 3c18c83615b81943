package org.ng.exocharts.desktop.ui.docking.tabs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.ng.exocharts.desktop.docking.MainFrames.browserOf;
import static org.ng.exocharts.desktop.docking.MainFrames.openTab;
import static org.ng.exocharts.desktop.docking.MainFrames.post;
import static org.ng.exocharts.desktop.docking.MainFrames.waitFor;

import io.github.andrewauclair.moderndocking.app.Docking;

import javax.swing.SwingUtilities;

import org.cef.browser.CefBrowserWr;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.ng.exocharts.desktop.a_dto.util.SwingGL;
import org.ng.exocharts.desktop.app.browser.ExoSwingBrowser;
import org.ng.exocharts.desktop.docking.MainFrames;
import org.ng.exocharts.desktop.service_layer.StaticService;
import org.ng.exocharts.desktop.service_layer.enums.ExoToolType;
import org.ng.exocharts.desktop.spinner.TickSpinner;
import org.ng.exocharts.desktop.toolbar.ScrollToolBar;
import org.ng.exocharts.desktop.ui.docking.tabs.panels.PanelRegistry;

class BrowserTabTest {

    @BeforeAll
    static void startMainFrame() throws Exception {
        MainFrames.open();
    }

    @AfterAll
    static void closeMainFrame() throws Exception {
        MainFrames.close();
    }

    @Test
    void eachTabKindDocksBuildsItsPageSideOnLoadAndClosingEndsItsBrowser() throws Exception {
        for (ExoToolType type : new ExoToolType[] {ExoToolType.CLOUD_CHART, ExoToolType.DOM, ExoToolType.TPOFLOW_CHART}) {
            BrowserTab tab = openTab(type);
            waitFor(() -> tab.getJsBridge() != null && tab.getChartContext() != null);
            assertNotNull(tab.getBrowserPanel());
            assertEquals(type, tab.getChartContext().getEntity().nodeType);
        }
        BrowserTab web = openTab(ExoToolType.PUBLIC_WEB);
        assertNotNull(web.getContentPanel().getAddressBar());
        // The web tab stores the address it shows and the page's storage (its favourites) in its node.
        long id = web.getBrowserNode().id;
        waitFor(() -> StaticService.SERVICE_getBrowserConfigNode(id).publicwebconfig.contains("getExoWebFavorites"));
        post(browserOf(web), "BRIDGE_localStorageSetItem", "favourites:velo.xyz");
        assertTrue(StaticService.SERVICE_getBrowserConfigNode(id).publicwebconfig.contains("favourites:velo.xyz"));
        assertNull(web.getJsBridge());

        for (var tab : PanelRegistry.all().toArray(new BrowserTab[0])) {
            ExoSwingBrowser browser = browserOf(tab);
            assertNotNull(browser);
            SwingUtilities.invokeAndWait(() -> tab.getContainer().requestClose());
            waitFor(() -> !Docking.isDockableRegistered(tab.getContainer().getPersistentID()) && !CefBrowserWr.ALL_BROWSERS.contains(browser));
        }
        assertEquals(0, PanelRegistry.size());
    }

    @Test
    void aBridgeCallThroughTheResourcePathReachesOnlyExposedMethods() throws Exception {
        BrowserTab tab = openTab(ExoToolType.CLOUD_CHART);
        waitFor(() -> tab.getJsBridge() != null);
        ExoSwingBrowser browser = browserOf(tab);
        long id = tab.getBrowserNode().id;

        post(browser, "BRIDGE_saveSettings", "{\"zoom\":2.0}");
        assertEquals("{\"zoom\":2.0}", StaticService.SERVICE_getBrowserConfigNode(id).config);
        assertEquals(2.0, tab.getChartContext().getZoom());

        // terminate is public but not exposed to the page: the bridge keeps working.
        post(browser, "terminate", "{}");
        post(browser, "BRIDGE_saveSettings", "{\"zoom\":3.0}");
        assertEquals("{\"zoom\":3.0}", StaticService.SERVICE_getBrowserConfigNode(id).config);
        PanelRegistry.close(id, true);
    }

    @Test
    void aChartTabsStatusToolBarStoresAChangedClusterSpinnerInTheNode() throws Exception {
        BrowserTab tab = openTab(ExoToolType.CLOUD_CHART);
        // The toolbar is queued to the event thread with the context, before the bridge is set.
        waitFor(() -> tab.getJsBridge() != null);
        SwingUtilities.invokeAndWait(() -> {
            TickSpinner tick = (TickSpinner) SwingGL.getAllComponents(tab.getContentPanel()).stream()
                    .filter(c -> c instanceof TickSpinner).findFirst().orElseThrow();
            assertInstanceOf(ScrollToolBar.class, tick.getParent());
            tick.increment();
        });
        assertTrue(StaticService.SERVICE_getBrowserConfigNode(tab.getBrowserNode().id).config.contains("\"clusterMultiplier\":2"));
        PanelRegistry.close(tab.getBrowserNode().id, true);
    }
}
