package org.ng.exocharts.desktop.app.browser;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

import org.cef.CefApp;
import org.cef.CefClient;
import org.cef.CefSettings;
import org.cef.OS;
import org.cef.browser.CefBrowser;
import org.cef.browser.CefFrame;
import org.cef.browser.CefMessageRouter;
import org.cef.handler.CefLifeSpanHandlerAdapter;
import org.ng.exocharts.desktop.a_dto.WorkerSwitchesProduction;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.browser.DownloadHandler;

/**
 * Sets up the embedded browser: configure() reads what the setup needs, initialize() builds the
 * browser app and the one client that every browser is created on, off the calling thread, and
 * attaches the program's handlers to that client.
 */
public final class JCefClientSetup {

    public static final boolean isMac = OS.isMacintosh();

    /**
     * Set by configure(): false where there is no display to show a browser on.
     */
    public static volatile boolean enabled;

    /**
     * The Chromium switches, each "--name" or "--name=value".
     */
    public static volatile List<String> chromiumSwitches = List.of();

    /**
     * The client every browser is created on; null until the bootstrap has built it.
     */
    public static final AtomicReference<CefClient> clientRef = new AtomicReference<>();

    /**
     * Completes with true once the client is ready, with false when the setup failed or the
     * browser is disabled.
     */
    public static final CompletableFuture<Boolean> initFuture = new CompletableFuture<>();

    /**
     * The bootstrap that initialize() started; null before the first initialize().
     */
    public static volatile Future<?> bootstrapTask;

    private JCefClientSetup() {
    }

    public static void configure() {
        chromiumSwitches = List.of(WorkerSwitchesProduction.getSwitches().split(";"));
        enabled = !GraphicsEnvironment.isHeadless();
    }

    /**
     * Starts the bootstrap once; later calls do nothing. When the browser is disabled, initFuture
     * completes with false at once.
     */
    public static synchronized void initialize() {
        if (bootstrapTask != null) {
            return;
        }
        if (!enabled) {
            bootstrapTask = CompletableFuture.completedFuture(null);
            initFuture.complete(false);
            return;
        }
        FutureTask<Void> task = new FutureTask<>(JCefClientSetup::bootstrap, null);
        bootstrapTask = task;
        Thread thread = new Thread(task, "cef-bootstrap");
        thread.setDaemon(true);
        thread.start();
    }

    private static void bootstrap() {
        try {
            CefApp.addAppHandler(new CefCommandLineHandler(new String[0], new File(AppLogger2.appDir)));

            CefSettings settings = new CefSettings();
            // Off-screen rendering only for the headless browser.
            settings.windowless_rendering_enabled = ExoBrowserLoader.isHeadless();
            settings.root_cache_path = new File(AppLogger2.baseFolder, "cef").getAbsolutePath();
            settings.log_severity = AppLogger2.debug ? CefSettings.LogSeverity.LOGSEVERITY_INFO
                    : CefSettings.LogSeverity.LOGSEVERITY_DISABLE;
            CefClient client = CefApp.getInstance(new String[0], settings).createClient();

            client.addLoadHandler(new LoadStateHandler());
            client.addDisplayHandler(new DisplayEventHandler());
            client.addKeyboardHandler(new KeyboardShortcutHandler());
            client.addJSDialogHandler(new JsDialogHandler());
            client.addDialogHandler(new FileDialogHandler());
            client.addRequestHandler(ExoBrowserLoader.createRequestHandler());
            client.addDownloadHandler(new DownloadHandler());
            client.addLifeSpanHandler(new LifeSpanEvents());

            CefMessageRouter router = CefMessageRouter.create();
            router.addHandler(new BridgeQueryHandler(), true);
            client.addMessageRouter(router);

            clientRef.set(client);
            initFuture.complete(true);
        } catch (Throwable e) {
            AppLogger2.logger.error("Browser setup failed", e);
            initFuture.complete(false);
        }
    }

    /**
     * Sets the mouse cursor of the browser's view on macOS.
     */
    static native void N_SetCursorMac(int cursorType);

    /**
     * Hands the browsers' creation and end to ExoBrowserLoader as browser events, lets each
     * browser decide its own close, and opens the popups a page asks for in their own window.
     */
    private static final class LifeSpanEvents extends CefLifeSpanHandlerAdapter {

        /**
         * Returns true when PopupManager took the popup, so Chromium opens none of its own.
         */
        @Override
        public boolean onBeforePopup(CefBrowser browser, CefFrame frame, String targetUrl, String targetFrameName) {
            return PopupManager.openPopup(browser, targetUrl);
        }

        @Override
        public void onAfterCreated(CefBrowser browser) {
            ExoBrowserLoader.handleLoadEvent(browser, new BrowserEvent(browser, null, BrowserEventType.onAfterCreated, ""));
        }

        /**
         * Returns true to cancel the close.
         */
        @Override
        public boolean doClose(CefBrowser browser) {
            return browser.doClose();
        }

        /**
         * The browser is gone: its consumer gets the event, then is removed.
         */
        @Override
        public void onBeforeClose(CefBrowser browser) {
            ExoBrowserLoader.handleLoadEvent(browser, new BrowserEvent(browser, null, BrowserEventType.onBeforeClose, ""));
            ExoBrowserLoader.removeBrowser(browser);
        }
    }
}
