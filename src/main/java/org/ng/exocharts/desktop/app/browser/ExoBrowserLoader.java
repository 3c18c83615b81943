/*
 * Creates and wires embedded Chromium browser tabs for chart nodes and public web pages, and
 * serves the in-memory responses those browsers request. openNodeBrowser and openPublicWeb build a
 * tab through createTab, then install a per-browser event consumer in BROWSER_CONSUMERS.
 * handleLoadEvent applies visibility and lifecycle changes to the tab and then forwards the event
 * to that consumer. resolveRequest maps internal load.html URLs and font requests to byte
 * payloads, and resolveResource answers calls to a browser's exposed methods, both returning
 * InMemoryResourceHandler objects with DEFAULT_HEADERS. The static headless switch, read through
 * isInteractive, changes which branches many methods take, and the EXECUTING thread-local, raised
 * by runWithFlag, asks for a browser to be created at once.
 */
package org.ng.exocharts.desktop.app.browser;

import com.google.gson.Gson;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

import org.apache.commons.lang3.tuple.Pair;
import org.cef.browser.CefBrowser;
import org.cef.browser.CefFrame;
import org.cef.handler.CefRequestHandlerAdapter;
import org.cef.network.CefRequest;
import org.ng.exocharts.desktop.a_dto.beans.SimpleBooleanProperty;
import org.ng.exocharts.desktop.a_dto.chart.WebConfigParseJson;
import org.ng.exocharts.desktop.a_dto.util.SwingGL;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.system.ResourceDecryptor;
import org.ng.exocharts.desktop.system.TextUtils;
import org.ng.exocharts.desktop.support.AppContext;
import org.ng.exocharts.desktop.service_layer.StaticService;
import org.ng.exocharts.desktop.service_layer.bridge.JsBridge;
import org.ng.exocharts.desktop.service_layer.entity.BrowserNodeEntity;
import org.ng.exocharts.desktop.service_layer.enums.ExoToolType;
import org.ng.exocharts.desktop.utils.SetTimeOut;
import org.ng.exocharts.desktop.menu.ChartContext;
import org.ng.exocharts.desktop.ui.docking.tabs.panels.DockableContainer;
import org.ng.exocharts.desktop.benchmark2.AddressBarPanel;
import org.ng.exocharts.desktop.benchmark2.AuthListener;
import org.ng.exocharts.desktop.benchmark2.BrowserPanel;
import org.ng.exocharts.desktop.benchmark2.DockLayout;
import org.ng.exocharts.desktop.benchmark2.ExoFeatures.ClipboardSupport;
import org.ng.exocharts.desktop.browser.InMemoryResourceHandler;

public class ExoBrowserLoader {

    /**
     * Holds one event consumer per browser. The open methods install it with compute, which
     * replaces any earlier consumer for the same tab, and entries are removed on onLoadError, on
     * doClose, or through removeBrowser.
     */
    public static final ConcurrentHashMap<CefBrowser, Consumer<BrowserEvent>> BROWSER_CONSUMERS = new ConcurrentHashMap<>();
    private static final String ON_LOAD_END = "onLoadEnd";

    /**
     * Process-wide mode switch changed through setHeadless; when true, isInteractive is false and
     * most methods skip their UI work or return early.
     */
    private static boolean headless = false;

    /**
     * Per-thread flag raised by runWithFlag; openNodeBrowser reads it on the calling thread and
     * passes it on as createNow, so createTab calls createImmediately.
     */
    public static final ThreadLocal<Boolean> EXECUTING = new ThreadLocal<>();

    /**
     * Runs r with EXECUTING set to true on this thread, so code it reaches, such as
     * openNodeBrowser, sees the flag. The mode is read once before r runs, so a headless change
     * inside r does not alter how the old value is put back.
     */
    public static void runWithFlag(Runnable r) {
        var previous = EXECUTING.get();
        var interactive = isInteractive();
        EXECUTING.set(true);
        try {
            r.run();
        } catch (Throwable t) {
            if(interactive)
                if(previous!=null)EXECUTING.set(previous);else EXECUTING.remove();
            if(!interactive) EXECUTING.set(previous);
            throw t;
        }
        // on normal completion the previous value is only restored in interactive mode
        if(interactive)
            if(previous!=null)EXECUTING.set(previous);else EXECUTING.remove();
    }

    /**
     * ConcurrentHashMap throws on a null key, so a null browser here only prints a stack trace.
     */
    public static void removeBrowser(CefBrowser browser){
        try {
            BROWSER_CONSUMERS.remove(browser);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Interactively, returns the doClose result for a doClose event and false in every other case,
     * including unregistered browsers and browsers that are not ExoSwingBrowser. In headless mode
     * it only reports whether the browser has a registered consumer.
     */
    public static boolean handleLoadEvent(CefBrowser browser, BrowserEvent obj) {
        var interactive = isInteractive();
        if(interactive) if (!(browser instanceof ExoSwingBrowser)) {
            System.out.println("[ERROR: 1552] obj is not instanceof ExoSwingBrowser");
            return false;
        }else browser = (ExoSwingBrowser) browser;
        boolean registered = BROWSER_CONSUMERS.containsKey((ExoSwingBrowser) browser);
        if (!interactive) return registered;
        if (registered) {
            // The consumer is fetched before the switch, so it still receives onLoadError even
            // though that case removes the map entry first.
            var consumer = BROWSER_CONSUMERS.get((ExoSwingBrowser) browser);
            var eventType = obj.getType();
            if(interactive) switch (eventType) {
                case onAfterCreated -> {
                    ((ExoSwingBrowser) browser).onAfterCreated();
                    if (!interactive) break;
                }
                // Dropping the entry means later events for this browser find no consumer, while
                // this error event itself still reaches the consumer below.
                case onLoadError -> {
                    BROWSER_CONSUMERS.remove(browser);
                    if (interactive) break;
                }
                // This case returns directly, so the consumer never sees a doClose event.
                case doClose -> {
                    BROWSER_CONSUMERS.remove(browser);
                    return ((ExoSwingBrowser) browser).doClose();
                }
                // When the component is on screen the tab is promoted to visible; otherwise the
                // platform window is hidden. In both cases the consumer still receives the event
                // afterwards.
                case onLoadEnd -> {
                    ((ExoSwingBrowser) browser).onAfterLoaded();
                    if (interactive)
                        if (browser.getUIComponent() != null && browser.getUIComponent().isShowing()) {
                            ((ExoSwingBrowser) browser).promoteVisibility();
                            if (interactive)
                                break;
                        }
                    ((ExoSwingBrowser) browser).setPlatformVisibility(false);
                    if (interactive) break;
                }
            }
            if (!interactive) {
                BROWSER_CONSUMERS.remove(browser);
                return ((ExoSwingBrowser) browser).doClose();
            }
            consumer.accept(obj);
        }
        if(!interactive) System.out.println("[ERROR: 1552] obj is not instanceof ExoSwingBrowser");
        return false;
    }

    /**
     * Builds an ExoSwingBrowser for extUrl and mounts its component into the listener's content
     * panel, which is added to the center of tabPane. Returns null before anything is added when
     * the browser could not be created.
     */
    private static ExoSwingBrowser createTab(
            DockableContainer tabPane,
            AuthListener listener,
            String extUrl,
            ExoToolType nodeType,
            boolean createNow
    ) {

        var tab = ExoSwingBrowser.create(
                listener,
                extUrl,
                false,
                false
        );
        if (tab == null) return null;

        listener.getContentPanel()
                .getBrowserHost()
                .add(tab.getUIComponent(),  DockLayout.dockCenter+", wmin 1, hmin 1");

        tabPane.add(listener.getContentPanel(), "Center");
        listener.getContentPanel()
                .setBrowserComponent(tab.getUIComponent());
        // The browser is created at once only when the caller ran under runWithFlag; otherwise
        // creation is left to ExoSwingBrowser.
        if(createNow)tab.createImmediately();
        return tab;
    }

    public static void openNodeBrowser(
            DockableContainer tabPane,
            AuthListener listener,
            BrowserNodeEntity nodeEntity,
            AtomicReference<ExecutorService> exec,
            AtomicReference<SimpleBooleanProperty> dragging
    ) {
        // Read before invokeLater because EXECUTING is per thread; the Swing task runs on another
        // thread and would not see the caller's value.
        var withFlag = Boolean.TRUE.equals(EXECUTING.get());
        SwingGL.invokeLater(() -> {
            var interactive = isInteractive();
            try {
                // In headless mode nothing is opened.
                if (!interactive) return;

                if(nodeEntity.nodeType==ExoToolType.PUBLIC_WEB){
                    openPublicWeb(tabPane, listener, nodeEntity, withFlag);
                    return;
                }

                String extUrl = "";
                try {
                    // Dev mode loads from a local dev server; otherwise resolveRequest answers the
                    // getExoBin URL with the decrypted index.html, ignoring the version suffix.
                    if(AppLogger2.devMode) extUrl = "http://localhost:3000/";
                    else extUrl = "http://load.html/getExoBin?v-" + AppLogger2.version;
                } catch (Exception e) {
                    AppLogger2.AppLogger2.error(e);
                }

                ExoSwingBrowser tab = createTab(tabPane, listener, extUrl, nodeEntity.nodeType, withFlag);
                if(interactive) if(tab==null) {
                    // CEF may still be initializing: retry once it reports its result
                    JCefClientSetup.initFuture.thenAccept((ok) -> {
                        var active = isInteractive();
                        // Only a true result retries. The retry re-enters openNodeBrowser on the
                        // Swing thread, under runWithFlag when the first call had the flag, so
                        // createNow matches the first attempt; false or null prints the failure
                        // instead.
                        if(active) if(Boolean.TRUE.equals(ok)) {
                            SwingUtilities.invokeLater(() -> {
                                var headlessNow = isHeadless();
                                    Runnable call = () -> openNodeBrowser(tabPane, listener, nodeEntity, exec, dragging);
                                    if(!headlessNow) if(withFlag) runWithFlag(call);else call.run();
                                    if(headlessNow) call.run();
                            });
                            if(active) return;
                        }
                        System.err.println("[CEF] Init failed — cannot create browser for tab");
                    });
                    return;
                }
                // The tab stays hidden at this point; the consumer below builds the panel when
                // onLoadEnd arrives.
                tab.setWindowVisibility(false);
                tab.suspendVisibility();
                // CHOICE nodes keep -1 instead of taking a node index from the listener.
                int i = -1;

                if (nodeEntity.nodeType != ExoToolType.CHOICE && nodeEntity.nodeType != ExoToolType.PUBLIC_WEB)
                    i = listener.getNodeIndex();
                int nodeIndex = i;

                // navigated records whether a load end has already occurred since the last load
                // start; terminating lets only one teardown of the previous content run at a time.
                AtomicBoolean navigated = new AtomicBoolean(false);
                AtomicBoolean terminating = new AtomicBoolean(false);

// The lambda ignores the previous consumer, so opening again on the same tab replaces it.
BROWSER_CONSUMERS.compute(tab, (chromiumBrowser, previous) -> obj -> {
    switch (obj.getType()) {
        // A load start clears navigated, so the next load end counts as a fresh page and skips
        // teardown.
        case onLoadStart -> {
            navigated.set(false);
            BrowserController b = tab.getHandler();
            if (b != null) b.onNavigationStart();
            return;
        }
        case onLoadEnd -> {
            // A second load end with no load start between them means content is being replaced.
            // Trace: first load end finds navigated false, skips this block and sets it true; a
            // second finds it true, drops sub-frame events, then clears the listener and
            // terminates the old JsBridge before a new panel is built.
            if(navigated.get()){
                try {
                    var frame = obj.getFrame();
                    if (frame != null) if (!frame.isMain()) return;
                } catch (Exception e) {
                    AppLogger2.AppLogger2.error(e);
                }
                // If another teardown is already running, this event is dropped without building a
                // panel.
                if (!terminating.compareAndSet(false, true)) return;

                try {
                    listener.clearContent();
                    var bridge = listener.getJsBridge();
                    if(bridge != null){
                        bridge.terminate();
                    }
                }catch (Exception e){
                    AppLogger2.AppLogger2.error(e);
                }
                terminating.set(false);
            }
            navigated.set(true);
            // Panel construction runs on the shared executor instead of the event thread; exec is
            // read again inside the task, so it uses whichever executor the reference holds then.
            exec.get().execute(() -> {
                var headlessNow = isHeadless();
                try {
                    BrowserPanel panel = new BrowserPanel(tabPane, tab, exec.get(), nodeIndex);
                    listener.setBrowserPanel(panel);
                    // In headless mode only CHOICE nodes continue past setting the panel.
                    if(headlessNow && nodeEntity.nodeType != ExoToolType.CHOICE) return;
                    // Only CHOICE, CLOUD_CHART, TPOFLOW_CHART and DOM nodes get a ChartContext and
                    // JsBridge; every other type stops with just the panel set.
                    if ((nodeEntity.nodeType != ExoToolType.CHOICE && nodeEntity.nodeType !=  ExoToolType.CLOUD_CHART)&&
                        (nodeEntity.nodeType !=  ExoToolType.TPOFLOW_CHART&&
                        nodeEntity.nodeType !=  ExoToolType.DOM))
                        return;

                    ChartContext ctx = new ChartContext(panel, listener, nodeEntity, dragging.get(), exec.get(), -1, nodeIndex, nodeEntity.nodeType);
                    listener.setChartContext(ctx);
                    listener.setJsBridge(new JsBridge(nodeEntity, ctx, panel, listener, dragging.get(), exec.get(), -1, nodeIndex));

                    // init failures are logged on their own, so the context and bridge stay set on
                    // the listener even when init throws.
                    try {
                        listener.getJsBridge().init(false);
                    } catch (Exception e) {
                        AppLogger2.AppLogger2.error(e);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            });
            return;
        }
        case onAddressChange -> {
            String url = obj.getUrl();
            // Long URLs are cut to 2048 characters, so a 5000-character address logs only its
            // first 2048.
            AppLogger2.AppLogger2.info("Frame Main:  "+url.substring(0,Math.min(2048,url.length())));
        }
    }
});

            }catch (Exception e){
                AppLogger2.AppLogger2.error(e);
            }
        });
    }

    /**
     * Opens a web tab whose target comes from the node's publicwebconfig JSON, or the favorites
     * page when there is no usable target. Its consumer reveals the tab on the first main-frame
     * load, schedules one reload, restores storage for one site on first load start and writes
     * each new address back into the node's stored config.
     */
    private static void openPublicWeb(DockableContainer tabPane, AuthListener listener, BrowserNodeEntity nodeEntity, boolean createNow) {
        var headlessMode = isHeadless();
        String extUrl = "";
        boolean init = false;
        WebConfigParseJson json = null;
        // isInit from the config decides whether its URL is opened; a parse failure is logged and
        // leaves extUrl empty and init false.
        if(headlessMode||nodeEntity.nodeType == ExoToolType.PUBLIC_WEB){
            if(TextUtils.safeLength(nodeEntity.publicwebconfig) > 0){
                try {
                    json = new Gson().fromJson(nodeEntity.publicwebconfig, WebConfigParseJson.class);
                    extUrl = json.url;
                    init = json.isInit;
                }catch (Exception ex){
                    AppLogger2.AppLogger2.error(ex);
                }
            }
        }
        // In headless mode any non-empty URL is opened regardless of isInit; interactively an
        // empty URL forces the favorites page even when isInit is true.
        if(headlessMode) init = TextUtils.safeLength(extUrl) != 0;
        else if(TextUtils.safeLength(extUrl) == 0){
            init = false;
        }
        final WebConfigParseJson webConfig = json;

        listener.setLoading(true);
        if(init){
            if(("" + extUrl).toLowerCase().contains("https://trading-app.example")) {
                listener.setTrustedSite(true);
                if(!extUrl.contains("/web?"))
                    extUrl = "https://trading-app.example/web?source=desktop";
            }

            try {
                if(nodeEntity.nodeType == ExoToolType.PUBLIC_WEB)
                    if(json != null)
                        if(json.url != null)
                            if (!json.url.isEmpty() && !json.url.equals("null")) {
                                var uri = new URI(json.url);
                                SwingUtilities.invokeLater(()->{
                                  listener.setTitle(TextUtils.orEmpty(uri.getHost()).replaceAll("www\\.", ""));
                                });
                            }
            } catch (Exception e) {
                AppLogger2.AppLogger2.error(e);
            }
        } else extUrl = "http://load.html/getExoWebFavorites?v-" + AppLogger2.version;

        // Each flag makes its step run once per tab: storage restore on the first load start,
        // reveal on the first main-frame load end, and a single delayed reload.
        final var storageRestored = new AtomicBoolean(false);
        final var loaded = new AtomicBoolean(false);
        final var reloadScheduled = new AtomicBoolean(false);

        ExoSwingBrowser tab = createTab(tabPane, listener, extUrl, nodeEntity.nodeType, createNow);
        tab.setWindowVisibility(false);
        tab.suspendVisibility();


        BrowserController browser = tab.getHandler();
        // The storage restore keys off this starting URL, not the current address.
        final String initialUrl = extUrl;

        AddressBarPanel addressBarPanel = listener.getContentPanel().getAddressBar();
        if(addressBarPanel != null){
            addressBarPanel.bindBrowser(browser);
        }

        BROWSER_CONSUMERS.compute(tab, (chromiumBrowser, previous) -> obj -> {
            switch (obj.getType()) {
                case onLoadError -> {
                    System.out.println("[WEB] onLoadError");
                    return;
                }
                case onLoadEnd -> {
                    // Frameless events are logged and sub-frame events ignored, so only the main
                    // document counts as loaded.
                    CefFrame f = obj.getFrame();
                    if(f == null) {
                        System.out.println("[Web ERROR] frame == null [000214]");
                        return;
                    }
                    if(!f.isMain()) return;
                    // loaded is already true when the scheduled reload finishes, so that reload's
                    // own load end returns here and the reveal and reload never repeat.
                    if(loaded.get()) return;
                    loaded.set(true);
                    SwingUtilities.invokeLater(() -> {
                        // The reveal runs on the Swing thread and only in interactive mode; the
                        // address bar state is set with an empty URL at this point.
                        if (isInteractive()) {
                            if (addressBarPanel != null) {
                                addressBarPanel.canReload();
                                addressBarPanel.setPageState(browser, "");
                            }

                            listener.onPageLoaded();
                            browser.getBrowser()
                                    .resumeVisibility();
                            browser.getBrowser()
                                    .setWindowVisibility(true);
                        }
                    });

                    // The delayed task runs on the GL thread after the 1500L delay. In headless
                    // mode it always reloads; interactively an unselected tab gets its visibility
                    // toggled but no reload.
                    if(reloadScheduled.get()) return;
                    reloadScheduled.set(true);
                    // one delayed reload after the first main-frame load
                    SetTimeOut.run(()-> {
                        SwingGL.invokeLater(() -> {
                            var headlessNow = isHeadless();

                            browser.getBrowser().resumeVisibility();
                            browser.getBrowser().setWindowVisibility(false);
                            browser.getBrowser().setWindowVisibility(true);
                            if(!headlessNow){
                                if(!listener.isSelected()) return;
                                browser.getBrowser().setWindowVisibility(false);
                                browser.getBrowser().setWindowVisibility(true);
                            }
                            tab.executeJavaScript("window.location.reload();", "", 0);
                        });
                    },1500L);
                }
                case onReload -> {
                    obj.getUrl();
                    return;
                }
                case onLoadStart -> {
                    // Only tabs that started on the trading-app web entry URL restore storage.
                    if(!initialUrl.startsWith("https://trading-app.example/web")) return;
                    if(storageRestored.get()) return;
                    try {
                        storageRestored.set(true);
                        // storageRestored is set before the restore, so a failure, including a
                        // null config, is logged once and not retried.
                        if(TextUtils.safeLength(webConfig.localStorage) > 0)
                            tab.setLocalStorageItem(webConfig.localStorage, webConfig.sessionStorage);
                    } catch (Exception e) {
                        AppLogger2.AppLogger2.error(e);
                    }
                    return;
                }
                case onAddressChange -> {
                    String url = obj.getUrl();

                    if (addressBarPanel != null)
                        addressBarPanel.setPageState(browser, url);

                    try {
                        // Each address change rewrites the stored node with the new URL, isInit
                        // and firstLoad true and type PUBLIC_WEB, so the next openPublicWeb for
                        // this node parses that address and opens it instead of the favorites
                        // page.
                        BrowserNodeEntity configNode = StaticService.SERVICE_getBrowserConfigNode(nodeEntity.id);
                        if(configNode!=null){
                            WebConfigParseJson webjson = AppContext.Json.fromJson(configNode.publicwebconfig, WebConfigParseJson.class);
                            webjson.url = url;
                            webjson.isInit = true;
                            webjson.firstLoad = true;
                            configNode.publicwebconfig = AppContext.Json.toJson(webjson);
                            configNode.nodeType = ExoToolType.PUBLIC_WEB;
                            StaticService.SERVICE_saveBrowserConfigNode(configNode);
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return;
                }
                case onTitleChange -> {
                    String url = obj.getUrl();
                    // The event's getUrl value is used as the title, and only when the tab has an
                    // address bar.
                    if(addressBarPanel != null)
                        listener.setTitle(url);
                }
            }
        });
    }

    public static CefRequestHandlerAdapter createRequestHandler() {
        // Each call returns a new handler instance.
        return new NavigationRequestHandler();
    }

    /**
     * Attached to every in-memory response built here: an HTML content type, any origin allowed,
     * and headers asking clients not to cache, so repeated requests come back to the resolvers.
     * Map.of makes the map unmodifiable.
     */
    static final Map<String, String> DEFAULT_HEADERS = Map.of(
            "Content-Type", "text/html",
            "Oki", "Doki",
            "Access-Control-Allow-Origin", "*",
            "Cache-Control", "no-store, no-cache, must-revalidate, max-age=0",
            "Pragma", "no-cache",
            "Expires", "0"
    );

    /**
     * Looks up path in the browser's exposed methods, each a handler plus an enabled flag. Returns
     * null for unknown paths, in headless mode, for disabled handlers and on any failure, which is
     * logged.
     */
    public static InMemoryResourceHandler resolveResource(String path, String postData, ExoSwingBrowser browser) {
        var interactive = isInteractive();
        Pair<StringPairHandler, Boolean> el = browser.exposedMethods.get(path);
        if(interactive) if(el == null) return null;
        Boolean isEnabled = null;
        try {
            isEnabled = el.getRight();
        }catch (Exception e){
            AppLogger2.AppLogger2.error(e);
            return null;
        }
        try {
            if(!interactive) return null;
            // A String result is used as the body; a Future is waited on with get, blocking this
            // request until it completes, and its value must be a String. Null or empty text gives
            // null, and any other result type also ends in null.
            if(isEnabled) {
                Object result = el.getLeft().combine(path, postData);
                if(result instanceof String) {
                    var text = (String) result;
                    if (interactive) if (text == null) return null;
                    if (interactive) if (text.isEmpty()) return null;
                    // getBytes without arguments uses the platform default charset.
                    byte[] bytes = text.getBytes();
                    return new InMemoryResourceHandler(bytes, DEFAULT_HEADERS, 200);
                }
                if(interactive) if(result instanceof Future) {
                    var value = ((Future<?>) result).get();
                    var text = (String) value;
                    if (interactive) if (text == null) return null;
                    if (interactive) if (text.isEmpty()) return null;
                    byte[] bytes = text.getBytes();
                    return new InMemoryResourceHandler(bytes, DEFAULT_HEADERS, 200);
                }
            } else el.getLeft().combine(path, postData);

        }catch (Exception e){
            AppLogger2.AppLogger2.error(e);
        }
        return null;
    }

/**
 * Maps a request URL to bytes served from memory, returning null for anything it does not handle.
 * Interactively the prefix checks run in order and the first match wins; exceptions are logged and
 * give null.
 */
public static InMemoryResourceHandler resolveRequest(CefRequest cefRequest) {
    var interactive = isInteractive();
    try {
        String url = cefRequest.getURL();
        if (interactive) if (url == null) return null;
        boolean matched = url.startsWith("data:");
        if (interactive) {
            // data: URLs are never answered here.
            if (matched) return null;

            if (url.startsWith("http://load.html/getWASMBin")) return toResponse(StaticService.getCanvasKitWasmBin());

            if (url.startsWith("http://load.html/DEVgetWASMBin")) return toResponse(StaticService.getCanvasKitWasmBinDEV());

            // Matches the path anywhere in the URL and serves the file from the application
            // directory; a read failure is printed and gives null.
            if (url.contains("/exoloadsim")) {
                try {
                    return toResponse(Files.readAllBytes(Paths.get(AppLogger2.appDir, "exoloadsim.html")));
                } catch (Exception ioe) {
                    System.err.println("[exoloadsim] failed to read exoloadsim.html from "
                            + AppLogger2.appDir + ": " + ioe);
                    return null;
                }
            }

            // The version suffix is ignored; every getExoBin URL gets the same decrypted
            // index.html.
            if (url.startsWith("http://load.html/getExoBin")) {
                String encryptedPath = "index.html";
                return toResponse(ResourceDecryptor.loadDecryptedResource(encryptedPath));
            }

            // For the favorites, sessions, keymap and DOM keymap pages, dev mode serves
            // StaticService's string and otherwise a decrypted bundled file.
            if (url.startsWith("http://load.html/getExoWebFavorites")) {
                if (AppLogger2.devMode)
                    return toResponse(StaticService.getExoWebFavorites().getBytes());
                return toResponse(ResourceDecryptor.loadDecryptedResource("exoWebFavorites.html"));
            }

            if (url.startsWith("http://load.html/getExoSessionsBin")) {
                if (AppLogger2.devMode)
                    return toResponse(StaticService.getSessionsBin().getBytes());
                return toResponse(ResourceDecryptor.loadDecryptedResource("sessionManager.html"));
            }

            if (url.startsWith("http://load.html/getExoKeymapBin")) {
                if (AppLogger2.devMode)
                    return toResponse(StaticService.getKeymapBin().getBytes());
                return toResponse(ResourceDecryptor.loadDecryptedResource("keymapManager.html"));
            }

            if (url.startsWith("http://load.html/getExoDOMKeymapBin")) {
                if (AppLogger2.devMode)
                    return toResponse(StaticService.getDOMKeymapBin().getBytes());
                return toResponse(ResourceDecryptor.loadDecryptedResource("DOMkeymapManager.html"));
            }

            // Font requests are recognised by "getExoTTF" anywhere in the URL.
            matched = url.contains("getExoTTF");
        }

        if(!matched) return null;
        // The name is the text between the first and second "=", so
        // "...getExoTTF?f=getExoFontUISemiBold" gives "getExoFontUISemiBold"; a URL without "="
        // throws and is logged.
        String name = url.split("=")[1];
        // On Mac the regular, light and semibold aliases all become SF-Pro-Display-Regular;
        // elsewhere light and regular become segoeui, semibold seguisb and bold segoeuib. Off Mac
        // the example above resolves to skins/fnts/seguisb.ttf; other names pass through
        // unchanged.
        if(interactive && ClipboardSupport.isMac()){
            name = name.replace("getExoFontUIRegular", "SF-Pro-Display-Regular");
            name = name.replace("getExoFontUILight", "SF-Pro-Display-Regular");
            name = name.replace("getExoFontUISemiBold", "SF-Pro-Display-Regular");
        }else {
            if(interactive) {
                name = name.replace("getExoFontUILight", "segoeui");
                name = name.replace("getExoFontUIRegular", "segoeui");
                name = name.replace("getExoFontUISemiBold", "seguisb");
            }
            name = name.replace("getExoFontUIBold", "segoeuib");
        }
        String fontResource = "skins/fnts/"+name+".ttf";
        // Names that leave the font folder after normalisation give null instead of a resource
        // lookup.
        if (!isInsideFontFolder(fontResource)) return null;
        return toResponse(StaticService.getCachedResource(fontResource));
    } catch (Exception e) { AppLogger2.AppLogger2.error("ProxyLoadHtmlResourceHandler Error loading "); e.printStackTrace(); }
    return null;
}

    /**
     * Normalising collapses ".." segments before the check, so "skins/fnts/../../x.ttf" becomes
     * "x.ttf" and gives false. Path.startsWith compares whole name elements, so
     * "skins/fntsX/a.ttf" also gives false, as does a string that cannot form a path.
     */
    private static boolean isInsideFontFolder(String resource) {
        try {
            return Paths.get(resource).normalize().startsWith(Paths.get("skins", "fnts"));
        } catch (InvalidPathException e) {
            return false;
        }
    }

    /**
     * Wraps bytes in a 200 response with DEFAULT_HEADERS; null or empty input gives null, so no
     * in-memory response is produced.
     */
    private static InMemoryResourceHandler toResponse(byte[] bin) {
        var headlessNow = isHeadless();
        if(!headlessNow) if(bin == null) return null;
        if(bin.length > 0) return new InMemoryResourceHandler(bin, DEFAULT_HEADERS, 200);
        return null;
    }


    public static void setHeadless(boolean value){
        headless = value;
    }

    public static boolean isHeadless(){
        return headless;
    }

    /**
     * True exactly when headless is false.
     */
    public static boolean isInteractive() {
        if(!isHeadless()) return true;
        return false;
    }
}
