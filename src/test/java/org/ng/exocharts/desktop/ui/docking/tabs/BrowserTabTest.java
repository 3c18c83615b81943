package org.ng.exocharts.desktop.ui.docking.tabs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.formdev.flatlaf.FlatDarkLaf;

import io.github.andrewauclair.moderndocking.app.Docking;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import org.cef.browser.CefBrowser;
import org.cef.browser.CefBrowserWr;
import org.cef.misc.BoolRef;
import org.cef.network.CefPostData;
import org.cef.network.CefPostDataElement;
import org.cef.network.CefRequest;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.ng.exocharts.desktop.a_dto.util.SwingGL;
import org.ng.exocharts.desktop.app.Database;
import org.ng.exocharts.desktop.app.browser.ExoBrowserLoader;
import org.ng.exocharts.desktop.app.browser.ExoSwingBrowser;
import org.ng.exocharts.desktop.app.browser.JCefClientSetup;
import org.ng.exocharts.desktop.docking.ChartResource;
import org.ng.exocharts.desktop.docking.Startup;
import org.ng.exocharts.desktop.service_layer.StaticService;
import org.ng.exocharts.desktop.service_layer.enums.ExoToolType;
import org.ng.exocharts.desktop.spinner.TickSpinner;
import org.ng.exocharts.desktop.toolbar.ScrollToolBar;
import org.ng.exocharts.desktop.ui.docking.tabs.panels.PanelRegistry;

class BrowserTabTest {

    @BeforeAll
    static void startMainFrame() throws Exception {
        Database.connect();
        Database.migrate();
        JCefClientSetup.configure();
        JCefClientSetup.initialize();
        assertTrue(JCefClientSetup.initFuture.get(10, TimeUnit.SECONDS));
        SwingUtilities.invokeAndWait(() -> {
            // The program's look and feel: the status toolbar's spinners are drawn by FlatLaf.
            FlatDarkLaf.setup();
            ChartResource frame = new ChartResource();
            Startup.mainFrameRef.set(frame);
            frame.setVisible(true);
        });
    }

    /**
     * The next test's main frame starts docking afresh.
     */
    @AfterAll
    static void closeMainFrame() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            Startup.mainFrameRef.getAndSet(null).dispose();
            Docking.uninitialize();
        });
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long until = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < until) Thread.sleep(20);
        assertTrue(condition.getAsBoolean());
    }

    private static BrowserTab open(ExoToolType type) throws Exception {
        AtomicReference<BrowserTab> tab = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> tab.set(BrowserTab.open(type)));
        assertTrue(Docking.isDocked(tab.get().getContainer()));
        return tab.get();
    }

    private static ExoSwingBrowser browserOf(BrowserTab tab) {
        for (CefBrowser browser : CefBrowserWr.ALL_BROWSERS)
            if (browser instanceof ExoSwingBrowser exo && exo.getExoCharts() == tab) return exo;
        return null;
    }

    /**
     * Posts a call to the bridge as the page does, through the browser's resource request path.
     */
    private static void post(ExoSwingBrowser browser, String method, String body) {
        CefRequest request = CefRequest.create();
        request.setURL("http://exo_get_java/?" + method);
        request.setMethod("POST");
        CefPostDataElement element = CefPostDataElement.create();
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        element.setToBytes(bytes.length, bytes);
        CefPostData data = CefPostData.create();
        data.addElement(element);
        request.setPostData(data);
        assertNotNull(ExoBrowserLoader.createRequestHandler()
                .getResourceRequestHandler(browser, null, request, false, false, "", new BoolRef())
                .getResourceHandler(browser, null, request));
    }

    @Test
    void eachTabKindDocksBuildsItsPageSideOnLoadAndClosingEndsItsBrowser() throws Exception {
        for (ExoToolType type : new ExoToolType[] {ExoToolType.CLOUD_CHART, ExoToolType.DOM, ExoToolType.TPOFLOW_CHART}) {
            BrowserTab tab = open(type);
            waitFor(() -> tab.getJsBridge() != null && tab.getChartContext() != null);
            assertNotNull(tab.getBrowserPanel());
            assertEquals(type, tab.getChartContext().getEntity().nodeType);
        }
        BrowserTab web = open(ExoToolType.PUBLIC_WEB);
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
        BrowserTab tab = open(ExoToolType.CLOUD_CHART);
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
        BrowserTab tab = open(ExoToolType.CLOUD_CHART);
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
