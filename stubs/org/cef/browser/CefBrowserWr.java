package org.cef.browser;

import java.awt.BorderLayout;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;

import org.cef.CefBrowserSettings;
import org.cef.CefClient;
import org.cef.callback.CefPdfPrintCallback;
import org.cef.callback.CefRunFileDialogCallback;
import org.cef.callback.CefStringVisitor;
import org.cef.handler.CefDialogHandler;
import org.cef.handler.CefLoadHandler;
import org.cef.handler.CefRenderHandler;
import org.cef.handler.CefWindowHandler;
import org.cef.misc.CefPdfPrintSettings;
import org.cef.network.CefRequest;
import org.ng.exocharts.desktop.a_dto.chart.WebConfigParseJson;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.benchmark2.AuthListener;
import org.ng.exocharts.desktop.service_layer.StaticService;
import org.ng.exocharts.desktop.service_layer.entity.BrowserNodeEntity;
import org.ng.exocharts.desktop.support.AppContext;

/**
 * STAND-IN for the patched browser host's windowed browser: no Chromium, so no page is fetched,
 * drawn or scripted. Its UI component is the first commit's ExoChartsView, which also plays the
 * native browser window (platform visibility shows or hides it).
 *
 * <p>The browser is created when its component becomes displayable, or by createImmediately().
 * Creation and each navigation raise, on the event dispatch thread and through the client's
 * handlers, the callbacks Chromium raises: onAfterCreated, then for a navigation that the request
 * handler's onBeforeBrowse does not cancel onLoadingStateChange(true), onAddressChange,
 * onLoadStart, onLoadEnd (200), onTitleChange (the URL, as for a page without a title) and
 * onLoadingStateChange(false). close() asks the client's doClose and, unless that cancels,
 * raises onBeforeClose.
 *
 * <p>The exo channels run in process: a message sent on a channel goes to the handler registered
 * for that channel (on the exo executor when one is set), and exoRequest returns the request
 * handler's reply.
 *
 * <p>Scripts and editing commands have no document to act on and are dropped. What needs
 * Chromium itself (DevTools, printing, find, spelling, file dialogs, downloads, view-source)
 * throws UnsupportedOperationException.
 */
public class CefBrowserWr implements CefBrowser {

    /**
     * The browsers created and not closed yet, in creation order.
     */
    public static final Set<CefBrowserWr> ALL_BROWSERS = new CopyOnWriteArraySet<>();

    /**
     * The created browsers of each window, by the window that holds their component.
     */
    public static final Map<Window, Set<CefBrowserWr>> FRAMEBROWSERS_ALL = new ConcurrentHashMap<>();

    private static final AtomicInteger nextIdentifier = new AtomicInteger();
    private static final AtomicInteger nextRequestId = new AtomicInteger();

    private final CefClient client_;
    private final CefRequestContext requestContext_;
    private final CefBrowserSettings settings_;
    private final AuthListener exoCharts_;
    private final int identifier_ = nextIdentifier.incrementAndGet();
    private final ExoChartsView component_;
    private final CefFrame mainFrame_ = new MainFrame();

    // Navigation runs on the event dispatch thread; the history is read from any thread.
    private final List<String> history_ = Collections.synchronizedList(new ArrayList<>());
    private volatile int historyIndex_ = -1;
    private volatile String url_;
    private volatile boolean loading_;
    private volatile boolean stopRequested_;
    private volatile boolean hasDocument_;
    private volatile double zoomLevel_;

    private volatile boolean created_;
    private volatile boolean closeAllowed_;
    private volatile boolean closing_;
    private volatile boolean closed_;
    private volatile boolean focused_;
    private Window window_;

    private volatile boolean windowVisible_ = true;
    private boolean visibilitySuspended_;
    private Boolean heldPlatformVisibility_;

    // The page's storage; without a page it is only kept here.
    private volatile String localStorage_ = "";
    private volatile String sessionStorage_ = "";

    private final Map<String, ExoTextHandler> textHandlers_ = new ConcurrentHashMap<>();
    private final Map<String, ExoBinaryHandler> binaryHandlers_ = new ConcurrentHashMap<>();
    private final Map<String, ExoRequestHandler> requestHandlers_ = new ConcurrentHashMap<>();
    /**
     * Null while no list was set: then every page may use the bridge.
     */
    private volatile List<String> allowedOrigins_;
    private volatile boolean originAllowed_ = true;
    /**
     * 0 for no timeout.
     */
    private volatile long timeoutMillis_;
    private volatile Executor exoExecutor_;

    public CefBrowserWr(CefClient client, String url, CefRequestContext context, CefBrowserSettings settings,
            AuthListener exoCharts) {
        client_ = client;
        url_ = url;
        requestContext_ = context;
        settings_ = settings != null ? settings.clone() : new CefBrowserSettings();
        exoCharts_ = exoCharts;
        component_ = new ExoChartsView(new BorderLayout(), this);
        component_.setFocusable(true);
        component_.addHierarchyListener(e -> hierarchyChanged());
        component_.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                if (created_ && !closed_) client_.onGotFocus(CefBrowserWr.this);
            }
        });
    }

    // ── host statics ────────────────────────────────────────────────────────

    /**
     * Sends the native window bounds queued during the paint in one batch.
     */
    public static void flushDirtyFramesAtEndOfPaint() {
        BrowserBoundsManager.getInstance().flush();
    }

    /**
     * The macOS name of the end-of-paint flush.
     */
    public static void flushPendingViewUpdates() {
        flushDirtyFramesAtEndOfPaint();
    }

    // ── creation and closing ────────────────────────────────────────────────

    private void hierarchyChanged() {
        boolean displayable = component_.isDisplayable();
        if (displayable) create();
        fileUnder(displayable && created_ ? SwingUtilities.getWindowAncestor(component_) : null);
    }

    private synchronized void fileUnder(Window window) {
        if (window == window_) return;
        if (window_ != null) {
            FRAMEBROWSERS_ALL.computeIfPresent(window_, (w, browsers) -> {
                browsers.remove(this);
                return browsers.isEmpty() ? null : browsers;
            });
        }
        window_ = closed_ ? null : window;
        if (window_ != null) FRAMEBROWSERS_ALL.computeIfAbsent(window_, w -> new CopyOnWriteArraySet<>()).add(this);
    }

    private synchronized void create() {
        if (created_ || closing_ || closed_) return;
        created_ = true;
        ALL_BROWSERS.add(this);
        SwingUtilities.invokeLater(() -> {
            client_.onAfterCreated(this);
            String url = url_;
            if (url != null && !url.isEmpty()) navigate(url, CefRequest.TransitionType.TT_EXPLICIT, -1);
        });
    }

    @Override
    public void createImmediately() {
        create();
    }

    /**
     * The browser exists: it takes its component's bounds.
     */
    public void onAfterCreated() {
        fullReflow();
    }

    /**
     * A page finished loading: it is laid out to its component's current bounds.
     */
    public void onAfterLoaded() {
        fullReflow();
    }

    /**
     * The browser is about to close: its bridge handlers are dropped and its visibility is no
     * longer changed.
     */
    public synchronized void doOnClose() {
        textHandlers_.clear();
        binaryHandlers_.clear();
        requestHandlers_.clear();
        visibilitySuspended_ = true;
        heldPlatformVisibility_ = null;
    }

    @Override
    public synchronized void setCloseAllowed() {
        closeAllowed_ = true;
    }

    /**
     * Returns true to cancel the close, as long as setCloseAllowed() was not called.
     */
    @Override
    public synchronized boolean doClose() {
        return !closeAllowed_;
    }

    @Override
    public void close(boolean force) {
        synchronized (this) {
            if (closing_ || closed_) return;
            if (!created_) {
                // Nothing was created, so there is nothing to close.
                closed_ = true;
                return;
            }
            closing_ = true;
        }
        SwingUtilities.invokeLater(() -> {
            if (client_.doClose(this)) {
                closing_ = false;
                return;
            }
            client_.onBeforeClose(this);
        });
    }

    @Override
    public void onBeforeClose() {
        closed_ = true;
        ALL_BROWSERS.remove(this);
        fileUnder(null);
    }

    @Override
    public boolean isClosedOrClosing() {
        return closing_ || closed_;
    }

    // ── visibility ──────────────────────────────────────────────────────────

    /**
     * Holds platform visibility changes until resumeVisibility().
     */
    public synchronized void suspendVisibility() {
        visibilitySuspended_ = true;
    }

    /**
     * Applies the platform visibility asked for while suspended.
     */
    public synchronized void resumeVisibility() {
        visibilitySuspended_ = false;
        if (heldPlatformVisibility_ != null) {
            applyPlatformVisibility(heldPlatformVisibility_);
            heldPlatformVisibility_ = null;
        }
    }

    /**
     * Shows or hides the native browser window, which here is the component.
     */
    public synchronized void setPlatformVisibility(boolean visible) {
        if (visibilitySuspended_) {
            heldPlatformVisibility_ = visible;
        } else {
            applyPlatformVisibility(visible);
        }
    }

    /**
     * Shows a showing tab's browser at once: visibility is resumed and whatever was held dropped.
     */
    public synchronized void promoteVisibility() {
        visibilitySuspended_ = false;
        heldPlatformVisibility_ = null;
        windowVisible_ = true;
        applyPlatformVisibility(true);
    }

    private void applyPlatformVisibility(boolean visible) {
        if (SwingUtilities.isEventDispatchThread()) {
            component_.setVisible(visible);
        } else {
            SwingUtilities.invokeLater(() -> component_.setVisible(visible));
        }
    }

    /**
     * Lays the component out again and, while the browser is not hidden, repaints it.
     */
    public void fullReflow() {
        SwingUtilities.invokeLater(() -> {
            component_.revalidate();
            if (windowVisible_) component_.repaint();
        });
    }

    /**
     * Tells the browser whether it is hidden; a hidden browser is not repainted.
     */
    @Override
    public void setWindowVisibility(boolean visible) {
        windowVisible_ = visible;
    }

    // ── owner and page storage ──────────────────────────────────────────────

    public AuthListener getExoCharts() {
        return exoCharts_;
    }

    /**
     * The page reports its local storage: it is kept in the stored config of the owner's node,
     * from where the next opening of the node restores it.
     */
    public void localStorageSetItem(String localStorage) {
        localStorage_ = localStorage;
        BrowserNodeEntity node = exoCharts_ == null ? null : exoCharts_.getBrowserNode();
        if (node == null) return;
        BrowserNodeEntity stored = StaticService.SERVICE_getBrowserConfigNode(node.id);
        if (stored == null) return;
        WebConfigParseJson config = AppContext.Json.fromJson(stored.publicwebconfig, WebConfigParseJson.class);
        if (config == null) config = new WebConfigParseJson();
        config.localStorage = localStorage;
        stored.publicwebconfig = AppContext.Json.toJson(config);
        StaticService.SERVICE_saveBrowserConfigNode(stored);
    }

    /**
     * Restores the page's local and session storage.
     */
    public void setLocalStorageItem(String localStorage, String sessionStorage) {
        localStorage_ = localStorage;
        sessionStorage_ = sessionStorage;
    }

    /**
     * Back to the web favorites page.
     */
    public void webFavBack() {
        loadURL("http://load.html/getExoWebFavorites?v-" + AppLogger2.version);
    }

    // ── navigation ──────────────────────────────────────────────────────────

    /**
     * One navigation, on the event dispatch thread. historyIndex is the history entry it goes to,
     * or -1 for a new entry after the current one.
     */
    private void navigate(String url, CefRequest.TransitionType transition, int historyIndex) {
        if (closing_ || closed_) return;
        CefRequest request = CefRequest.create();
        request.setURL(url);
        if (client_.onBeforeBrowse(this, mainFrame_, request, false, false)) return;
        synchronized (history_) {
            if (historyIndex < 0) {
                history_.subList(historyIndex_ + 1, history_.size()).clear();
                history_.add(url);
                historyIndex_ = history_.size() - 1;
            } else {
                historyIndex_ = historyIndex;
            }
        }
        url_ = url;
        loading_ = true;
        stopRequested_ = false;
        client_.onLoadingStateChange(this, true, canGoBack(), canGoForward());
        client_.onAddressChange(this, mainFrame_, url);
        client_.onLoadStart(this, mainFrame_, transition);
        if (stopRequested_) {
            client_.onLoadError(this, mainFrame_, CefLoadHandler.ErrorCode.ERR_ABORTED, "net::ERR_ABORTED", url);
        } else {
            hasDocument_ = true;
            client_.onLoadEnd(this, mainFrame_, 200);
            client_.onTitleChange(this, url);
        }
        loading_ = false;
        client_.onLoadingStateChange(this, false, canGoBack(), canGoForward());
    }

    /**
     * Before the browser is created this replaces the URL it starts with.
     */
    @Override
    public void loadURL(String url) {
        if (!created_) {
            url_ = url;
            return;
        }
        SwingUtilities.invokeLater(() -> navigate(url, CefRequest.TransitionType.TT_EXPLICIT, -1));
    }

    @Override
    public void loadRequest(CefRequest request) {
        loadURL(request.getURL());
    }

    @Override
    public boolean canGoBack() {
        return historyIndex_ > 0;
    }

    @Override
    public boolean canGoForward() {
        return historyIndex_ < history_.size() - 1;
    }

    @Override
    public void goBack() {
        SwingUtilities.invokeLater(() -> {
            int index = historyIndex_ - 1;
            if (index >= 0) navigate(history_.get(index), CefRequest.TransitionType.TT_EXPLICIT, index);
        });
    }

    @Override
    public void goForward() {
        SwingUtilities.invokeLater(() -> {
            int index = historyIndex_ + 1;
            if (index < history_.size()) navigate(history_.get(index), CefRequest.TransitionType.TT_EXPLICIT, index);
        });
    }

    @Override
    public boolean isLoading() {
        return loading_;
    }

    @Override
    public void reload() {
        SwingUtilities.invokeLater(() -> {
            if (historyIndex_ >= 0) navigate(url_, CefRequest.TransitionType.TT_RELOAD, historyIndex_);
        });
    }

    /**
     * Nothing is cached, so this is a reload.
     */
    @Override
    public void reloadIgnoreCache() {
        reload();
    }

    /**
     * A load that has started ends with ERR_ABORTED instead of loading.
     */
    @Override
    public void stopLoad() {
        if (loading_) stopRequested_ = true;
    }

    @Override
    public String getURL() {
        return url_;
    }

    @Override
    public boolean hasDocument() {
        return hasDocument_;
    }

    /**
     * No script engine: the code is dropped.
     */
    @Override
    public void executeJavaScript(String code, String url, int line) {
    }

    /**
     * The loaded document is empty.
     */
    @Override
    public void getSource(CefStringVisitor visitor) {
        visitor.visit("");
    }

    /**
     * The loaded document is empty.
     */
    @Override
    public void getText(CefStringVisitor visitor) {
        visitor.visit("");
    }

    // ── browser, frames and focus ───────────────────────────────────────────

    @Override
    public ExoChartsView getUIComponent() {
        return component_;
    }

    @Override
    public CefClient getClient() {
        return client_;
    }

    /**
     * A windowed browser has no render handler.
     */
    @Override
    public CefRenderHandler getRenderHandler() {
        return null;
    }

    @Override
    public CefRequestContext getRequestContext() {
        return requestContext_;
    }

    /**
     * No native window, so no window handler.
     */
    @Override
    public CefWindowHandler getWindowHandler() {
        return null;
    }

    @Override
    public int getIdentifier() {
        return identifier_;
    }

    @Override
    public CefFrame getMainFrame() {
        return mainFrame_;
    }

    /**
     * The main frame is the only frame.
     */
    @Override
    public CefFrame getFocusedFrame() {
        return mainFrame_;
    }

    @Override
    public CefFrame getFrameByIdentifier(String identifier) {
        return mainFrame_.getIdentifier().equals(identifier) ? mainFrame_ : null;
    }

    @Override
    public CefFrame getFrameByName(String name) {
        return mainFrame_.getName().equals(name) ? mainFrame_ : null;
    }

    @Override
    public Vector<String> getFrameIdentifiers() {
        return new Vector<>(List.of(mainFrame_.getIdentifier()));
    }

    @Override
    public Vector<String> getFrameNames() {
        return new Vector<>(List.of(mainFrame_.getName()));
    }

    @Override
    public int getFrameCount() {
        return 1;
    }

    /**
     * Only a page opens popup browsers, and no page runs here.
     */
    @Override
    public boolean isPopup() {
        return false;
    }

    @Override
    public void setFocus(boolean enable) {
        focused_ = enable;
        if (enable) SwingUtilities.invokeLater(component_::requestFocusInWindow);
    }

    @Override
    public double getZoomLevel() {
        return zoomLevel_;
    }

    @Override
    public void setZoomLevel(double zoomLevel) {
        zoomLevel_ = zoomLevel;
    }

    /**
     * Paints the component into an image, at the screen's scale for nativeResolution.
     */
    @Override
    public CompletableFuture<BufferedImage> createScreenshot(boolean nativeResolution) {
        CompletableFuture<BufferedImage> result = new CompletableFuture<>();
        SwingUtilities.invokeLater(() -> {
            double scale = nativeResolution && component_.getGraphicsConfiguration() != null
                    ? component_.getGraphicsConfiguration().getDefaultTransform().getScaleX() : 1.0;
            int width = (int) Math.ceil(component_.getWidth() * scale);
            int height = (int) Math.ceil(component_.getHeight() * scale);
            if (width <= 0 || height <= 0) {
                result.completeExceptionally(new IllegalStateException("The browser has no size"));
                return;
            }
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            g.scale(scale, scale);
            component_.paint(g);
            g.dispose();
            result.complete(image);
        });
        return result;
    }

    @Override
    public void setWindowlessFrameRate(int frameRate) {
        settings_.windowless_frame_rate = frameRate;
    }

    @Override
    public CompletableFuture<Integer> getWindowlessFrameRate() {
        return CompletableFuture.completedFuture(settings_.windowless_frame_rate);
    }

    // ── what needs Chromium ─────────────────────────────────────────────────

    private static UnsupportedOperationException needsChromium(String what) {
        return new UnsupportedOperationException(what + " needs Chromium, which the stand-in browser has not");
    }

    @Override
    public void viewSource() {
        throw needsChromium("view-source");
    }

    @Override
    public void runFileDialog(CefDialogHandler.FileDialogMode mode, String title, String defaultFilePath,
            Vector<String> acceptFilters, int selectedAcceptFilter, CefRunFileDialogCallback callback) {
        throw needsChromium("A file dialog");
    }

    @Override
    public void startDownload(String url) {
        throw needsChromium("A download");
    }

    @Override
    public void print() {
        throw needsChromium("Printing");
    }

    @Override
    public void printToPDF(String path, CefPdfPrintSettings settings, CefPdfPrintCallback callback) {
        throw needsChromium("Printing");
    }

    @Override
    public void find(String searchText, boolean forward, boolean matchCase, boolean findNext) {
        throw needsChromium("Find");
    }

    @Override
    public void stopFinding(boolean clearSelection) {
        throw needsChromium("Find");
    }

    @Override
    public void openDevTools() {
        throw needsChromium("DevTools");
    }

    @Override
    public void openDevTools(Point inspectAt) {
        throw needsChromium("DevTools");
    }

    @Override
    public void closeDevTools() {
        throw needsChromium("DevTools");
    }

    @Override
    public CefDevToolsClient getDevToolsClient() {
        throw needsChromium("DevTools");
    }

    @Override
    public void replaceMisspelling(String word) {
        throw needsChromium("Spelling");
    }

    // ── exo bridge ──────────────────────────────────────────────────────────

    private void checkOrigin() {
        if (!originAllowed_) throw new ExoBridgeException("The bridge is closed to " + url_);
    }

    private void dispatch(Runnable delivery) {
        Executor executor = exoExecutor_;
        if (executor == null) delivery.run(); else executor.execute(delivery);
    }

    @Override
    public void exoSendBinary(String channel, byte[] data, int offset, int length) {
        checkOrigin();
        byte[] message = Arrays.copyOfRange(data, offset, offset + length);
        ExoBridgeStats.onSendBinary(length);
        ExoBinaryHandler handler = binaryHandlers_.get(channel);
        if (handler != null) {
            dispatch(() -> {
                ExoBridgeStats.onRcvdBinary(message.length);
                handler.onMessage(message);
            });
        }
    }

    @Override
    public void exoSendText(String channel, String message) {
        checkOrigin();
        ExoBridgeStats.onSendText(channel, message.length());
        ExoTextHandler handler = textHandlers_.get(channel);
        if (handler != null) {
            dispatch(() -> {
                ExoBridgeStats.onRcvdText(channel);
                handler.onMessage(message);
            });
        }
    }

    @Override
    public String exoRequest(String channel, String payload) {
        try {
            return exoRequestAsync(channel, payload).get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new ExoBridgeException("Request on channel " + channel + " interrupted");
        } catch (ExecutionException e) {
            if (e.getCause() instanceof TimeoutException) {
                throw new ExoBridgeException("Request on channel " + channel + " timed out after " + timeoutMillis_ + " ms");
            }
            if (e.getCause() instanceof RuntimeException cause) throw cause;
            throw new ExoBridgeException(String.valueOf(e.getCause()));
        }
    }

    @Override
    public CompletableFuture<String> exoRequestAsync(String channel, String payload) {
        checkOrigin();
        ExoRequestHandler handler = requestHandlers_.get(channel);
        if (handler == null) {
            return CompletableFuture.failedFuture(new ExoBridgeException("No request handler on channel " + channel));
        }
        int sendId = nextRequestId.incrementAndGet();
        ExoBridgeStats.onSendFgr(sendId);
        CompletableFuture<String> reply = new CompletableFuture<>();
        reply.whenComplete((r, e) -> ExoBridgeStats.onFgrComplete(sendId, e != null));
        long timeout = timeoutMillis_;
        if (timeout > 0) reply.orTimeout(timeout, TimeUnit.MILLISECONDS);
        dispatch(() -> {
            ExoBridgeStats.onRcvdFgrReq();
            try {
                reply.complete(handler.handle(payload));
            } catch (RuntimeException e) {
                reply.completeExceptionally(e);
            }
        });
        return reply;
    }

    @Override
    public void exoOnBinary(String channel, ExoBinaryHandler handler) {
        if (handler == null) binaryHandlers_.remove(channel); else binaryHandlers_.put(channel, handler);
    }

    @Override
    public void exoOnText(String channel, ExoTextHandler handler) {
        if (handler == null) textHandlers_.remove(channel); else textHandlers_.put(channel, handler);
    }

    @Override
    public void exoOnRequest(String channel, ExoRequestHandler handler) {
        if (handler == null) requestHandlers_.remove(channel); else requestHandlers_.put(channel, handler);
    }

    /**
     * Only pages whose URL starts with one of the origins may use the bridge.
     */
    @Override
    public void exoSetAllowedOrigins(List<String> origins) {
        allowedOrigins_ = List.copyOf(origins);
        exoRefreshOrigins();
    }

    /**
     * Checks the current page against the allowed origins again.
     */
    @Override
    public void exoRefreshOrigins() {
        List<String> origins = allowedOrigins_;
        String url = url_;
        originAllowed_ = origins == null || (url != null && origins.stream().anyMatch(url::startsWith));
    }

    @Override
    public void exoSetTimeout(long millis) {
        timeoutMillis_ = millis;
    }

    @Override
    public void exoDisableTimeout() {
        timeoutMillis_ = 0;
    }

    @Override
    public void exoSetExecutor(Executor executor) {
        exoExecutor_ = executor;
    }

    @Override
    public Executor getExoExecutor() {
        return exoExecutor_;
    }

    /**
     * The browser's only frame.
     */
    private final class MainFrame implements CefFrame {

        /**
         * The frame lives as long as its browser.
         */
        @Override
        public void dispose() {
        }

        @Override
        public String getIdentifier() {
            return String.valueOf(identifier_);
        }

        @Override
        public String getURL() {
            return url_;
        }

        @Override
        public String getName() {
            return "";
        }

        @Override
        public boolean isMain() {
            return true;
        }

        @Override
        public boolean isValid() {
            return !closed_;
        }

        @Override
        public boolean isFocused() {
            return focused_;
        }

        @Override
        public CefFrame getParent() {
            return null;
        }

        @Override
        public void executeJavaScript(String code, String url, int line) {
            CefBrowserWr.this.executeJavaScript(code, url, line);
        }

        // The editing commands act on the page's selection; the document is empty.

        @Override
        public void undo() {
        }

        @Override
        public void redo() {
        }

        @Override
        public void cut() {
        }

        @Override
        public void copy() {
        }

        @Override
        public void paste() {
        }

        @Override
        public void selectAll() {
        }
    }
}
