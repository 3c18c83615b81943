/*
 * Turns CEF load callbacks into BrowserEvents for ExoBrowserLoader.handleLoadEvent. The end of
 * loading, each start (split into reload and load-start) and each error are reported. When
 * windowed, only main-frame starts and errors are reported, and each main-frame start also
 * refreshes the browser's origins. When headless, every frame is reported.
 */
package org.ng.exocharts.desktop.app.browser;

import org.cef.browser.CefBrowser;
import org.cef.browser.CefFrame;
import org.cef.handler.CefLoadHandler;
import org.cef.handler.CefLoadHandlerAdapter;
import org.cef.network.CefRequest;
import org.ng.exocharts.desktop.app.AppLogger2;

class LoadStateHandler extends CefLoadHandlerAdapter {

    @Override
    public void onLoadingStateChange(CefBrowser browser, boolean isLoading, boolean canGoBack, boolean canGoForward) {
        // The end event always carries the main frame, since this callback names no frame.
        if (!isLoading) {
            CefFrame mainFrame = browser.getMainFrame();
            ExoBrowserLoader.handleLoadEvent(browser, new BrowserEvent(browser, mainFrame, BrowserEventType.onLoadEnd, ""));
        }
    }
    @Override
    public void onLoadStart(CefBrowser browser, CefFrame frame, CefRequest.TransitionType transitionType) {
        boolean offScreenRendering = ExoBrowserLoader.isHeadless();

        if (!offScreenRendering) {
            if (!frame.isMain()) {
                return;
            }
            browser.exoRefreshOrigins();
        }

        // Besides equality, a bitwise test accepts any transition value sharing a bit with
        // TT_RELOAD's value, which also catches reloads carrying qualifier flags.
        boolean reloadFlag = transitionType == CefRequest.TransitionType.TT_RELOAD
                || (transitionType.getValue() & CefRequest.TransitionType.TT_RELOAD.getValue()) != 0;

        if (reloadFlag) {
            ExoBrowserLoader.handleLoadEvent(browser, new BrowserEvent(browser, frame, BrowserEventType.onReload, ""));
            // When windowed, a reload reports only onReload; when headless, onReload is followed
            // by onLoadStart.
            if (!offScreenRendering) {
                return;
            }
        }
        ExoBrowserLoader.handleLoadEvent(browser, new BrowserEvent(browser, frame, BrowserEventType.onLoadStart, ""));
    }

    @Override
    public void onLoadError(CefBrowser browser, CefFrame frame, CefLoadHandler.ErrorCode errorCode, String errorText, String failedUrl) {

        boolean offScreenRendering = ExoBrowserLoader.isHeadless();

        boolean mainFrame = frame.isMain();

        if (!offScreenRendering && !mainFrame) {
            return;
        }
        // Headless logging covers main-frame errors. Windowed logging, already limited to the main
        // frame, happens only in dev mode.
        if (offScreenRendering ? mainFrame : AppLogger2.devMode) {
            System.out.println("[Error EXO_B:3325] onLoadError errorCode:" + errorCode
                    + " errorText:" + errorText
                    + " failedUrl:" + failedUrl);
        }

        // The error details reach only the log; the event itself carries an empty string.
        ExoBrowserLoader.handleLoadEvent(browser, new BrowserEvent(browser, frame, BrowserEventType.onLoadError, ""));
    }

}
