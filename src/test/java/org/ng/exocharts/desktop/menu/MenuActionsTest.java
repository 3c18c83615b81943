package org.ng.exocharts.desktop.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.andrewauclair.moderndocking.app.Docking;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.cef.browser.CefBrowser;
import org.cef.browser.CefBrowserWr;
import org.cef.misc.BoolRef;
import org.cef.network.CefPostData;
import org.cef.network.CefPostDataElement;
import org.cef.network.CefRequest;
import org.junit.jupiter.api.Test;
import org.ng.exocharts.desktop.app.Database;
import org.ng.exocharts.desktop.app.browser.ExoBrowserLoader;
import org.ng.exocharts.desktop.app.browser.ExoSwingBrowser;
import org.ng.exocharts.desktop.app.browser.JCefClientSetup;
import org.ng.exocharts.desktop.docking.ChartResource;
import org.ng.exocharts.desktop.docking.Startup;
import org.ng.exocharts.desktop.service_layer.StaticService;
import org.ng.exocharts.desktop.service_layer.enums.ExoToolType;
import org.ng.exocharts.desktop.ui.docking.tabs.BrowserTab;
import org.ng.exocharts.desktop.ui.docking.tabs.panels.PanelRegistry;

class MenuActionsTest {

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long until = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < until) Thread.sleep(20);
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Posts a call to the chart tab's bridge as its page does, through the browser's resource path.
     */
    private static void post(BrowserTab tab, String method, String body) {
        ExoSwingBrowser browser = null;
        for (CefBrowser b : CefBrowserWr.ALL_BROWSERS)
            if (b instanceof ExoSwingBrowser exo && exo.getExoCharts() == tab) browser = exo;
        CefRequest request = CefRequest.create();
        request.setURL("http://exo_get_java/?" + method);
        request.setMethod("POST");
        CefPostDataElement element = CefPostDataElement.create();
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        element.setToBytes(bytes.length, bytes);
        CefPostData data = CefPostData.create();
        data.addElement(element);
        request.setPostData(data);
        ExoBrowserLoader.createRequestHandler().getResourceRequestHandler(browser, null, request, false, false, "", new BoolRef())
                .getResourceHandler(browser, null, request);
    }

    @Test
    void aMenuThePageAsksForOpensOnTheChartAndItsChoiceIsStoredInTheChartsNode() throws Exception {
        Database.connect();
        Database.migrate();
        JCefClientSetup.configure();
        JCefClientSetup.initialize();
        assertTrue(JCefClientSetup.initFuture.get(10, TimeUnit.SECONDS));
        AtomicReference<BrowserTab> opened = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            ChartResource frame = new ChartResource();
            Startup.mainFrameRef.set(frame);
            frame.setVisible(true);
            opened.set(BrowserTab.open(ExoToolType.CLOUD_CHART));
        });
        BrowserTab tab = opened.get();
        waitFor(() -> tab.getJsBridge() != null && tab.getChartContext() != null);

        post(tab, "BRIDGE_showMenu", "menu:priceAxis,x:40,y:30");
        waitFor(() -> MenuSelectionManager.defaultManager().getSelectedPath().length > 0);
        MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
        JPopupMenu menu = (JPopupMenu) path[0];
        assertEquals(tab.getBrowserPanel().getView(), menu.getInvoker());
        JMenuItem autoScale = Arrays.stream(menu.getComponents())
                .filter(c -> c instanceof JMenuItem m && "Auto Scale".equals(m.getText()))
                .map(c -> (JMenuItem) c).findFirst().orElseThrow();
        SwingUtilities.invokeAndWait(autoScale::doClick);

        assertTrue(tab.getChartContext().getSettings().getBoolean("axisAuto"));
        String stored = StaticService.SERVICE_getBrowserConfigNode(tab.getBrowserNode().id).config;
        assertTrue(stored.contains("\"axisAuto\":true"), stored);

        SwingUtilities.invokeAndWait(() -> menu.setVisible(false));
        // The tabs go (with those the saved layout brought back), so the next test docks afresh.
        for (BrowserTab open : PanelRegistry.all().toArray(new BrowserTab[0])) {
            SwingUtilities.invokeAndWait(() -> open.getContainer().requestClose());
            waitFor(() -> !Docking.isDockableRegistered(open.getContainer().getPersistentID()));
        }
        SwingUtilities.invokeAndWait(() -> {
            Startup.mainFrameRef.getAndSet(null).dispose();
            Docking.uninitialize();
        });
    }
}
