package org.cef;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

import org.cef.browser.CefBrowser;
import org.cef.browser.CefFrame;
import org.cef.browser.CefMessageRouter;
import org.cef.handler.CefDialogHandler;
import org.cef.handler.CefDisplayHandler;
import org.cef.handler.CefDownloadHandler;
import org.cef.handler.CefJSDialogHandler;
import org.cef.handler.CefKeyboardHandler;
import org.cef.handler.CefLifeSpanHandler;
import org.cef.handler.CefLoadHandler;
import org.cef.handler.CefRequestHandler;
import org.cef.network.CefRequest;

/**
 * STAND-IN for the patched browser host's CefClient: no Chromium. It keeps the handlers the
 * program attaches and the browsers it hosts, and hands the callbacks a stand-in browser raises
 * to those handlers, as the real client does with Chromium's. As in the real one, the first
 * handler attached of each kind is kept, and the focus listener is the first commit's
 * CefClient$1. Without Chromium no page shows a dialog, starts a download, sends a key event or a
 * query, so the dialog, JS-dialog, download and keyboard handlers and the message routers are
 * kept and not called.
 */
public class CefClient {
    private final Map<Integer, CefBrowser> browser_ = new ConcurrentHashMap<>();
    private final List<CefMessageRouter> messageRouters_ = new CopyOnWriteArrayList<>();
    private CefDialogHandler dialogHandler_;
    private CefDisplayHandler displayHandler_;
    private CefDownloadHandler downloadHandler_;
    private CefJSDialogHandler jsDialogHandler_;
    private CefKeyboardHandler keyboardHandler_;
    private CefLifeSpanHandler lifeSpanHandler_;
    private CefLoadHandler loadHandler_;
    private CefRequestHandler requestHandler_;
    private volatile boolean isDisposed_;
    volatile CefBrowser focusedBrowser_;
    private final PropertyChangeListener propertyChangeListener = new CefClient$1(this);

    CefClient() {
        KeyboardFocusManager.getCurrentKeyboardFocusManager()
                .addPropertyChangeListener("focusOwner", propertyChangeListener);
    }

    /**
     * True when the component obj is the browser's component or lies inside it.
     */
    boolean isPartOf(Object obj, Component browserUI) {
        return obj instanceof Component component && browserUI != null
                && (component == browserUI || SwingUtilities.isDescendingFrom(component, browserUI));
    }

    public boolean isDisposed_() {
        return isDisposed_;
    }

    /**
     * Closes every browser of this client; no browser can be created on it afterwards.
     */
    public void dispose() {
        isDisposed_ = true;
        for (CefBrowser browser : browser_.values()) {
            browser.close(true);
        }
        KeyboardFocusManager.getCurrentKeyboardFocusManager()
                .removePropertyChangeListener("focusOwner", propertyChangeListener);
    }

    public CefClient addDialogHandler(CefDialogHandler handler) {
        if (dialogHandler_ == null) dialogHandler_ = handler;
        return this;
    }

    public CefClient addDisplayHandler(CefDisplayHandler handler) {
        if (displayHandler_ == null) displayHandler_ = handler;
        return this;
    }

    public CefClient addDownloadHandler(CefDownloadHandler handler) {
        if (downloadHandler_ == null) downloadHandler_ = handler;
        return this;
    }

    public CefClient addJSDialogHandler(CefJSDialogHandler handler) {
        if (jsDialogHandler_ == null) jsDialogHandler_ = handler;
        return this;
    }

    public CefClient addKeyboardHandler(CefKeyboardHandler handler) {
        if (keyboardHandler_ == null) keyboardHandler_ = handler;
        return this;
    }

    public CefClient addLifeSpanHandler(CefLifeSpanHandler handler) {
        if (lifeSpanHandler_ == null) lifeSpanHandler_ = handler;
        return this;
    }

    public CefClient addLoadHandler(CefLoadHandler handler) {
        if (loadHandler_ == null) loadHandler_ = handler;
        return this;
    }

    public CefClient addRequestHandler(CefRequestHandler handler) {
        if (requestHandler_ == null) requestHandler_ = handler;
        return this;
    }

    public void addMessageRouter(CefMessageRouter messageRouter) {
        messageRouters_.add(messageRouter);
    }

    // ── callbacks raised by the stand-in browser ────────────────────────────

    public void onAfterCreated(CefBrowser browser) {
        browser_.put(browser.getIdentifier(), browser);
        if (lifeSpanHandler_ != null) lifeSpanHandler_.onAfterCreated(browser);
    }

    /**
     * Returns true to cancel the close. Without a life-span handler the browser decides.
     */
    public boolean doClose(CefBrowser browser) {
        if (lifeSpanHandler_ != null) return lifeSpanHandler_.doClose(browser);
        return browser.doClose();
    }

    public void onBeforeClose(CefBrowser browser) {
        if (lifeSpanHandler_ != null) lifeSpanHandler_.onBeforeClose(browser);
        browser.onBeforeClose();
        browser_.remove(browser.getIdentifier());
        if (focusedBrowser_ == browser) focusedBrowser_ = null;
    }

    /**
     * The browser's component took the keyboard focus.
     */
    public void onGotFocus(CefBrowser browser) {
        focusedBrowser_ = browser;
        browser.setFocus(true);
    }

    /**
     * Returns true to cancel the navigation.
     */
    public boolean onBeforeBrowse(CefBrowser browser, CefFrame frame, CefRequest request, boolean userGesture, boolean isRedirect) {
        return requestHandler_ != null && requestHandler_.onBeforeBrowse(browser, frame, request, userGesture, isRedirect);
    }

    public void onLoadingStateChange(CefBrowser browser, boolean isLoading, boolean canGoBack, boolean canGoForward) {
        if (loadHandler_ != null) loadHandler_.onLoadingStateChange(browser, isLoading, canGoBack, canGoForward);
    }

    public void onLoadStart(CefBrowser browser, CefFrame frame, CefRequest.TransitionType transitionType) {
        if (loadHandler_ != null) loadHandler_.onLoadStart(browser, frame, transitionType);
    }

    public void onLoadEnd(CefBrowser browser, CefFrame frame, int httpStatusCode) {
        if (loadHandler_ != null) loadHandler_.onLoadEnd(browser, frame, httpStatusCode);
    }

    public void onLoadError(CefBrowser browser, CefFrame frame, CefLoadHandler.ErrorCode errorCode, String errorText, String failedUrl) {
        if (loadHandler_ != null) loadHandler_.onLoadError(browser, frame, errorCode, errorText, failedUrl);
    }

    public void onAddressChange(CefBrowser browser, CefFrame frame, String url) {
        if (displayHandler_ != null) displayHandler_.onAddressChange(browser, frame, url);
    }

    public void onTitleChange(CefBrowser browser, String title) {
        if (displayHandler_ != null) displayHandler_.onTitleChange(browser, title);
    }
}
