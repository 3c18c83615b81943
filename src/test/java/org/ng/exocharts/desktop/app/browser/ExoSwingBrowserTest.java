/*
 * Runs the embedded browser end to end: creation and load events, the exo text and request
 * channels, navigation filtering and popups. JCef is initialized once for the class. Each browser
 * is created on the event thread, given a consumer in ExoBrowserLoader.BROWSER_CONSUMERS that
 * records its events, and shown in a frame. Navigation tests call the request handler's
 * onBeforeBrowse directly; true cancels the navigation and false lets it proceed. Asynchronous
 * results are polled with a five-second deadline.
 */
package org.ng.exocharts.desktop.app.browser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.cef.handler.CefRequestHandlerAdapter;
import org.cef.network.CefRequest;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.ng.exocharts.desktop.benchmark2.AuthListener;
import org.ng.exocharts.desktop.service_layer.entity.BrowserNodeEntity;
import org.ng.exocharts.desktop.service_layer.enums.ExoToolType;

class ExoSwingBrowserTest {

    @BeforeAll
    static void startBrowserHost() throws Exception {
        JCefClientSetup.configure();
        JCefClientSetup.initialize();
        // Browser creation needs the host to be running, so the tests wait up to 10 s for the init
        // future to report success.
        assertTrue(JCefClientSetup.initFuture.get(10, TimeUnit.SECONDS));
    }

    /**
     * A tab owner whose only answer is its node; every other call gives the type's default.
     */
    private static AuthListener owner(ExoToolType type) {
        // The node's type is what tells chart tabs apart from web tabs in the navigation test.
        BrowserNodeEntity node = new BrowserNodeEntity();
        node.nodeType = type;
        return (AuthListener) Proxy.newProxyInstance(AuthListener.class.getClassLoader(), new Class<?>[] {AuthListener.class},
                (proxy, method, args) -> switch (method.getName()) {
                    case "getBrowserNode" -> node;
                    // hashCode and equals use identity, so a proxy works as a map key.
                    case "hashCode" -> System.identityHashCode(proxy);
                    case "equals" -> proxy == args[0];
                    // Methods that return objects get null. boolean and int get false and 0,
                    // because a proxy that returns null for a primitive return type throws.
                    default -> method.getReturnType() == boolean.class ? false
                            : method.getReturnType() == int.class ? 0 : null;
                });
    }

    /**
     * Creates a browser as the program does, shows it in a window and waits until it has loaded.
     */
    private static ExoSwingBrowser showBrowser(AuthListener owner, String url, List<BrowserEventType> events) throws Exception {
        // Released by the first onLoadEnd event.
        CountDownLatch loaded = new CountDownLatch(1);
        AtomicReference<ExoSwingBrowser> browser = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            ExoSwingBrowser created = ExoSwingBrowser.create(owner, url, false, false);
            // The consumer is registered in the same event-thread task that creates the browser,
            // so it is in place before the window shows it.
            ExoBrowserLoader.BROWSER_CONSUMERS.put(created, event -> {
                events.add(event.getType());
                if (event.getType() == BrowserEventType.onLoadEnd) loaded.countDown();
            });
            JFrame frame = new JFrame();
            // The browser's component goes into a real visible frame, which is needed for it to
            // load.
            frame.add(created.getUIComponent());
            frame.setSize(400, 300);
            frame.setVisible(true);
            browser.set(created);
        });
        // The test fails if the page does not finish loading within 10 s.
        assertTrue(loaded.await(10, TimeUnit.SECONDS));
        return browser.get();
    }

    private static CefRequest request(String url) {
        CefRequest request = CefRequest.create();
        request.setURL(url);
        return request;
    }

    @Test
    void aCreatedBrowserReachesTheLoadedStateThroughTheHandlers() throws Exception {
        List<BrowserEventType> events = new CopyOnWriteArrayList<>();
        // A null owner is enough for loading; only the navigation test needs a node type.
        ExoSwingBrowser browser = showBrowser(null, "http://load.html/getExoBin?v-1", events);

        // onAfterCreated has to come before any load event.
        assertEquals(BrowserEventType.onAfterCreated, events.get(0));
        assertTrue(events.contains(BrowserEventType.onLoadStart));
        assertTrue(browser.getUIComponent().isShowing());
        assertEquals("http://load.html/getExoBin?v-1", browser.getURL());
    }

    @Test
    void exoChannelsReachTheirHandlersAndRequestsGetTheReply() throws Exception {
        ExoSwingBrowser browser = showBrowser(null, "http://load.html/getExoBin?v-1", new CopyOnWriteArrayList<>());
        List<String> texts = new CopyOnWriteArrayList<>();
        // Text messages on the chart channel are collected as they arrive.
        browser.exoOnText("chart", texts::add);
        // The request handler's return value becomes the reply to exoRequest.
        browser.exoOnRequest("time", payload -> "reply:" + payload);

        browser.exoSendText("chart", "candle 1");

        // exoRequest hands back the handler's reply directly, here "reply:now".
        assertEquals("reply:now", browser.exoRequest("time", "now"));
        long until = System.currentTimeMillis() + 5000;
        while (texts.isEmpty() && System.currentTimeMillis() < until) Thread.sleep(20);
        assertEquals(List.of("candle 1"), texts);
    }

    @Test
    void navigationKeepsAppPagesAndCancelsExternalLinks() throws Exception {
        // The handler is created on its own and fed requests directly, without loading those URLs.
        CefRequestHandlerAdapter handler = ExoBrowserLoader.createRequestHandler();
        ExoSwingBrowser chart = showBrowser(owner(ExoToolType.CLOUD_CHART), "http://load.html/getExoBin?v-1", new CopyOnWriteArrayList<>());
        ExoSwingBrowser web = showBrowser(owner(ExoToolType.PUBLIC_WEB), "https://exchange.example/", new CopyOnWriteArrayList<>());

        // A chart tab sends a clicked external link to the system browser and cancels it here.
        assertTrue(handler.onBeforeBrowse(chart, null, request("https://exchange.example/markets"), true, false));
        // The link is cancelled in a chart tab whether or not the navigation came from a user
        // gesture.
        assertTrue(handler.onBeforeBrowse(chart, null, request("https://exchange.example/markets"), false, false));
        // The app's own page is allowed to load in a chart tab.
        assertFalse(handler.onBeforeBrowse(chart, null, request("http://load.html/getExoBin?v-1"), true, false));
        // A bridge URL is cancelled rather than loaded.
        assertTrue(handler.onBeforeBrowse(chart, null, request("http://http_exo_get_java_BRIDGE_callSquawk_click/x"), true, false));
        // A web tab keeps external pages and cancels the app's own.
        assertFalse(handler.onBeforeBrowse(web, null, request("https://exchange.example/markets"), true, false));
        // A web tab cancels the app's own page instead.
        assertTrue(handler.onBeforeBrowse(web, null, request("http://load.html/getExoBin?v-1"), true, false));
    }

    @Test
    void popupsOpenAndClose() throws Exception {
        ExoSwingBrowser browser = showBrowser(null, "http://load.html/getExoBin?v-1", new CopyOnWriteArrayList<>());

        // openPopup reports true when it accepts the popup.
        assertTrue(PopupManager.openPopup(browser, "https://signin.example/"));
        long until = System.currentTimeMillis() + 5000;
        while (PopupManager.getPopupCount() == 0 && System.currentTimeMillis() < until) Thread.sleep(20);
        assertEquals(1, PopupManager.getPopupCount());
        // The popup is counted before its frame shows and its browser is created on the event
        // thread; a browser closed before it exists never reports its close.
        SwingUtilities.invokeAndWait(() -> { });

        // All popups close, and the count must drop back to zero within 5 s.
        PopupManager.closeAllPopups();
        until = System.currentTimeMillis() + 5000;
        while (PopupManager.getPopupCount() > 0 && System.currentTimeMillis() < until) Thread.sleep(20);
        assertEquals(0, PopupManager.getPopupCount());
    }
}
