package org.ng.exocharts.desktop.benchmark2;

import java.awt.Component;

import org.cef.browser.CefBrowser;
import org.cef.handler.CefKeyboardHandler.CefKeyEvent;
import org.ng.exocharts.desktop.service_layer.entity.BrowserNodeEntity;

/**
 * The owner of a browser tab: the tab panel that hosts an embedded browser, its node and its
 * state. Not the sign-in listener app.AuthListener.
 */
public interface AuthListener {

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
