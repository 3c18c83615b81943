/*
 * Tests how browser tabs dock, connect their page bridge, store settings in their node and release
 * their browser and subscriptions on close, all against one main window opened for the class. Each
 * test opens tabs through the MainFrames helpers. It then polls with waitFor for state that
 * appears later, such as the bridge and chart context, and runs Swing work on the event thread
 * through invokeAndWait. The last test drives a local exchange stub whose REST replies can be
 * held, to check that closing tabs does not block on a hanging pair list.
 */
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

import io.github.andrewauclair.moderndocking.DockingRegion;
import io.github.andrewauclair.moderndocking.app.Docking;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.cef.browser.CefBrowserWr;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.a_dto.util.SwingGL;
import org.ng.exocharts.desktop.app.browser.ExoSwingBrowser;
import org.ng.exocharts.desktop.cache2.ConnectionRegistry;
import org.ng.exocharts.desktop.docking.MainFrames;
import org.ng.exocharts.desktop.docking.Startup;
import org.ng.exocharts.desktop.service_layer.StaticService;
import org.ng.exocharts.desktop.service_layer.entity.BrowserNodeEntity;
import org.ng.exocharts.desktop.service_layer.enums.ExoToolType;
import org.ng.exocharts.desktop.spinner.TickSpinner;
import org.ng.exocharts.desktop.stubs.exchange.LocalExchange;
import org.ng.exocharts.desktop.toolbar.ScrollToolBar;
import org.ng.exocharts.desktop.ui.docking.tabs.panels.DockableContainer;
import org.ng.exocharts.desktop.ui.docking.tabs.panels.PanelRegistry;

class BrowserTabTest {

    /**
     * The window is shared by every test in the class, so each test closes the tabs it opens.
     */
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
        // For each of the three chart kinds, the tab's chart context entity must carry the same
        // node type that was requested.
        for (ExoToolType type : new ExoToolType[] {ExoToolType.CLOUD_CHART, ExoToolType.DOM, ExoToolType.TPOFLOW_CHART}) {
            BrowserTab tab = openTab(type);
            // The bridge and context are set after openTab returns, so reading them at once could
            // see null.
            waitFor(() -> tab.getJsBridge() != null && tab.getChartContext() != null);
            assertNotNull(tab.getBrowserPanel());
            assertEquals(type, tab.getChartContext().getEntity().nodeType);
        }
        BrowserTab web = openTab(ExoToolType.PUBLIC_WEB);
        assertNotNull(web.getContentPanel().getAddressBar());
        // The web tab stores the address it shows and the page's storage (its favourites) in its node.
        long id = web.getBrowserNode().id;
        // The test waits until the page has written this favourites key into the node, so the
        // assertion below checks an update to stored config.
        waitFor(() -> StaticService.SERVICE_getBrowserConfigNode(id).publicwebconfig.contains("getExoWebFavorites"));
        // The value is asserted right after post returns, so post must have stored it by then.
        post(browserOf(web), "BRIDGE_localStorageSetItem", "favourites:velo.xyz");
        assertTrue(StaticService.SERVICE_getBrowserConfigNode(id).publicwebconfig.contains("favourites:velo.xyz"));
        // The storage call reached the node even though the web tab holds no JsBridge.
        assertNull(web.getJsBridge());

        // The registry is copied to an array first, because each close removes a tab from
        // PanelRegistry during the loop.
        for (var tab : PanelRegistry.all().toArray(new BrowserTab[0])) {
            ExoSwingBrowser browser = browserOf(tab);
            assertNotNull(browser);
            // The wait checks both that the dockable is unregistered and that the browser has left
            // CefBrowserWr.ALL_BROWSERS, so the browser was ended and not only hidden.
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

        // The JSON string is stored unchanged as the node config, and the context's zoom becomes
        // 2.0.
        post(browser, "BRIDGE_saveSettings", "{\"zoom\":2.0}");
        assertEquals("{\"zoom\":2.0}", StaticService.SERVICE_getBrowserConfigNode(id).config);
        assertEquals(2.0, tab.getChartContext().getZoom());

        // terminate is public but not exposed to the page: the bridge keeps working.
        post(browser, "terminate", "{}");
        // The second save, with zoom 3.0, landing shows that the terminate call did not shut the
        // bridge.
        post(browser, "BRIDGE_saveSettings", "{\"zoom\":3.0}");
        assertEquals("{\"zoom\":3.0}", StaticService.SERVICE_getBrowserConfigNode(id).config);
        PanelRegistry.close(id, true);
    }

    @Test
    void aChartTabsStatusToolBarStoresAChangedClusterSpinnerInTheNode() throws Exception {
        BrowserTab tab = openTab(ExoToolType.CLOUD_CHART);
        // The toolbar is queued to the event thread with the context, before the bridge is set.
        waitFor(() -> tab.getJsBridge() != null);
        // The component search and the increment run on the event thread, where Swing components
        // are read and changed.
        SwingUtilities.invokeAndWait(() -> {
            // Searches all components under the content panel; orElseThrow fails the test if no
            // TickSpinner was built.
            TickSpinner tick = (TickSpinner) SwingGL.getAllComponents(tab.getContentPanel()).stream()
                    .filter(c -> c instanceof TickSpinner).findFirst().orElseThrow();
            assertInstanceOf(ScrollToolBar.class, tick.getParent());
            tick.increment();
        });
        // A single increment must already show as clusterMultiplier 2 in the stored config once
        // invokeAndWait returns.
        assertTrue(StaticService.SERVICE_getBrowserConfigNode(tab.getBrowserNode().id).config.contains("\"clusterMultiplier\":2"));
        PanelRegistry.close(tab.getBrowserNode().id, true);
    }

    @Test
    @Timeout(value = 60, unit = TimeUnit.SECONDS)
    void tabsClosedWhileAPairListHangsReleaseTheirPairsWithoutWaitingForIt() throws Exception {
        LocalExchange exchange = LocalExchange.start(0).applySettings();
        LocalExchange.Market coinm = LocalExchange.Market.binance_inverse_coinm;
        try {
            exchange.pair("BTCUSDT", "0.1");
            exchange.pair("BTCUSD_PERP", "0.1");
            BrowserTab other = openStored(Exchange.binance_linear_usdtm, "BTCUSDT", null);
            waitFor(() -> other.getJsBridge() != null);
            // REST replies for t.txt are held, so the inverse tab's pair list request hangs.
            exchange.holdRest("t.txt");
            BrowserTab tab = openStored(Exchange.binance_inverse_coinm, "BTCUSD_PERP", other);
            // Waits until the held request for that market has been made, so the closes below
            // happen mid-request.
            waitFor(() -> exchange.restRequests().stream().anyMatch(r -> r.endsWith("t.txt") && r.contains(coinm.name())));

            // Another exchange's tab closes at once, and this one before its bridge holds the pair.
            long start = System.currentTimeMillis();
            SwingUtilities.invokeAndWait(() -> other.getContainer().requestClose());
            SwingUtilities.invokeAndWait(() -> tab.getContainer().requestClose());
            // Both closes together must take under 5 seconds, so neither waited for the held
            // request.
            assertTrue(System.currentTimeMillis() - start < 5_000);
            exchange.releaseRest();
            // After the release the closed tab's bridge is still set, so loading finishes after
            // the close.
            waitFor(() -> tab.getJsBridge() != null);
            // The pair's only other consumer ends its streams: the closed tab holds none.
            assertTrue(ConnectionRegistry.subscribe(Exchange.binance_inverse_coinm, "BTCUSD_PERP"));
            waitFor(() -> exchange.subscriptions(coinm).contains("btcusd_perp@aggTrade"));
            ConnectionRegistry.unsubscribe(Exchange.binance_inverse_coinm, "BTCUSD_PERP");
            waitFor(() -> exchange.subscriptions(coinm).isEmpty());
        } finally {
            exchange.releaseRest();
            // Clears every system property named in the stub's settings, so later tests do not see
            // the local exchange.
            exchange.settings().keySet().forEach(System::clearProperty);
            exchange.close();
        }
    }

    /**
     * A tab restored on a stored chart node of the pair, in the main window or beside a tab.
     */
    private static BrowserTab openStored(Exchange exchange, String pair, BrowserTab beside) throws Exception {
        BrowserNodeEntity node = new BrowserNodeEntity();
        node.nodeType = ExoToolType.CLOUD_CHART;
        node.tname = "Chart";
        node.exchange = exchange;
        node.pair = pair;
        // The saved node's id names the container, and restore finds the node through it.
        long id = StaticService.SERVICE_saveBrowserConfigNode(node).id;
        AtomicReference<BrowserTab> tab = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            DockableContainer container = new DockableContainer("Chart", id);
            // A null beside docks the tab in the main window; otherwise it docks in the CENTER
            // region of that tab's container.
            if (beside == null) Docking.dock(container, Startup.mainFrameRef.get());
            else Docking.dock(container, beside.getContainer(), DockingRegion.CENTER);
            tab.set(BrowserTab.restore(container));
        });
        // The AtomicReference carries the restored tab out of the event thread lambda.
        return tab.get();
    }
}
