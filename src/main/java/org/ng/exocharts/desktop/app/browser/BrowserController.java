package org.ng.exocharts.desktop.app.browser;

import java.util.concurrent.atomic.AtomicReference;

import org.ng.exocharts.desktop.benchmark2.AuthListener;

/**
 * Drives one ExoSwingBrowser for its tab: navigation for the address bar, the tab's loading
 * state, and the end of the browser with its owner's session. A URL asked for before the browser
 * exists is loaded once it does; after dispose() nothing is navigated.
 */
public class BrowserController {
    private final ExoSwingBrowser browser;
    private final AtomicReference<String> pendingUrl = new AtomicReference<>();
    private volatile boolean created;
    private volatile boolean disposed;

    public BrowserController(ExoSwingBrowser browser) {
        this.browser = browser;
    }

    public ExoSwingBrowser getBrowser() {
        return browser;
    }

    void handleAfterCreated() {
        created = true;
        String url = pendingUrl.getAndSet(null);
        if (url != null && !disposed) {
            browser.loadURL(url);
        }
    }

    /**
     * A navigation started: the owner's tab shows it is loading.
     */
    void onNavigationStart() {
        setOwnerLoading(true);
    }

    /**
     * The page loaded: the owner's tab stops showing it is loading.
     */
    void handleAfterLoaded() {
        setOwnerLoading(false);
    }

    private void setOwnerLoading(boolean loading) {
        AuthListener owner = browser.getExoCharts();
        if (owner != null && !disposed) {
            owner.setLoading(loading);
        }
    }

    /**
     * The owner's session ended: the browser is closed.
     */
    void release() {
        if (disposed) {
            return;
        }
        browser.setCloseAllowed();
        browser.close(true);
    }

    /**
     * The browser is closing.
     */
    void dispose() {
        disposed = true;
        pendingUrl.set(null);
    }

    public boolean canGoBack() {
        return !disposed && browser.canGoBack();
    }

    public boolean canGoForward() {
        return !disposed && browser.canGoForward();
    }

    public String getUrl() {
        return browser.getURL();
    }

    public void goBack() {
        if (!disposed) browser.goBack();
    }

    public void goForward() {
        if (!disposed) browser.goForward();
    }

    public void reload() {
        if (!disposed) browser.reload();
    }

    public void loadUrl(String url) {
        if (disposed) {
            return;
        }
        if (created) {
            browser.loadURL(url);
        } else {
            pendingUrl.set(url);
            if (created) {
                handleAfterCreated();
            }
        }
    }
}
