package org.ng.exocharts.desktop.benchmark2;

import java.awt.Component;

import org.cef.browser.CefBrowser;
import org.cef.handler.CefKeyboardHandler.CefKeyEvent;
import org.ng.exocharts.desktop.menu.ChartContext;
import org.ng.exocharts.desktop.service_layer.bridge.JsBridge;
import org.ng.exocharts.desktop.service_layer.entity.BrowserNodeEntity;

/**
 * The owner of a browser tab: the tab panel that hosts an embedded browser, its node and its
 * state. Not the sign-in listener app.AuthListener.
 */
public interface AuthListener extends BrowserHost {

    boolean isActive();

    boolean isSessionOpen();

    boolean isSelected();

    /**
     * Runs the listener when the tab is closed.
     */
    void addCloseListener(Runnable listener);

    /**
     * Runs the listener when the tab's session ends.
     */
    void addEndListener(Runnable listener);

    BrowserNodeEntity getBrowserNode();

    int getNodeIndex();

    Component getComponent();

    /**
     * The component whose window parents the tab's dialogs.
     */
    Component getWindowComponent();

    void setTitle(String title);

    void setLoading(boolean loading);

    void setTrustedSite(boolean trusted);

    void onPageLoaded();

    void clearContent();

    void reset();

    void reload();

    /**
     * The tab's content: the address bar (web tabs) and the host of the browser's component.
     */
    BrowserPanelHost getContentPanel();

    /**
     * The Java side of the tab's page, set once the page has loaded; null before.
     */
    BrowserPanel getBrowserPanel();

    void setBrowserPanel(BrowserPanel panel);

    default BrowserPanel getPanel() {
        return getBrowserPanel();
    }

    void setChartContext(ChartContext context);

    /**
     * The bridge of the tab's chart page; null for other pages and before the page has loaded.
     */
    JsBridge getJsBridge();

    void setJsBridge(JsBridge bridge);

    default JsBridge getChart() {
        return getJsBridge();
    }

    void onRefresh();

    void cancelLoading();

    void cloneDom();

    void openDevConsole();

    void close(boolean blocking);

    /**
     * Handles a key event of the tab's browser; returns true when it was used.
     */
    boolean handleKey(CefBrowser browser, CefKeyEvent event);

    default boolean handleKeyEvent(CefBrowser browser, CefKeyEvent event) {
        return handleKey(browser, event);
    }
}
