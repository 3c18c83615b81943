package org.ng.exocharts.desktop.docking;

import static org.junit.jupiter.api.Assertions.assertNotNull;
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
import org.ng.exocharts.desktop.app.Database;
import org.ng.exocharts.desktop.app.browser.ExoBrowserLoader;
import org.ng.exocharts.desktop.app.browser.ExoSwingBrowser;
import org.ng.exocharts.desktop.app.browser.JCefClientSetup;
import org.ng.exocharts.desktop.benchmark2.AuthListener;
import org.ng.exocharts.desktop.service_layer.enums.ExoToolType;
import org.ng.exocharts.desktop.ui.docking.tabs.BrowserTab;
import org.ng.exocharts.desktop.ui.docking.tabs.panels.PanelRegistry;

/**
 * The program's main window for the tests that reach its tabs as a user does: opened as Startup
 * shows it (database, browser setup, the FlatLaf look the program always has), and closed with its
 * tabs so that the next test's window docks afresh (the tests share one JVM).
 */
public final class MainFrames {

    private MainFrames() {
    }

    public static ChartResource open() throws Exception {
        Database.connect();
        Database.migrate();
        JCefClientSetup.configure();
        JCefClientSetup.initialize();
        assertTrue(JCefClientSetup.initFuture.get(10, TimeUnit.SECONDS));
        AtomicReference<ChartResource> frame = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            FlatDarkLaf.setup();
            Startup.applyUiDefaults();
            frame.set(new ChartResource());
            Startup.mainFrameRef.set(frame.get());
            frame.get().setVisible(true);
        });
        return frame.get();
    }

    public static void close() throws Exception {
        for (AuthListener tab : PanelRegistry.all().toArray(new AuthListener[0])) PanelRegistry.close(tab.getBrowserNode().id, true);
        SwingUtilities.invokeAndWait(() -> {
            Startup.mainFrameRef.getAndSet(null).dispose();
            Docking.uninitialize();
        });
    }

    /**
     * A new tab of the type, docked in the main window, as New opens it.
     */
    public static BrowserTab openTab(ExoToolType type) throws Exception {
        AtomicReference<BrowserTab> tab = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> tab.set(BrowserTab.open(type)));
        assertTrue(Docking.isDocked(tab.get().getContainer()));
        return tab.get();
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long until = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < until) Thread.sleep(20);
        assertTrue(condition.getAsBoolean());
    }

    public static ExoSwingBrowser browserOf(AuthListener tab) {
        for (CefBrowser browser : CefBrowserWr.ALL_BROWSERS)
            if (browser instanceof ExoSwingBrowser exo && exo.getExoCharts() == tab) return exo;
        return null;
    }

    /**
     * Posts a call to the bridge as the page does, through the browser's resource request path.
     */
    public static void post(ExoSwingBrowser browser, String method, String body) {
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
}
