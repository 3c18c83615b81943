/*
 * Forwards console messages, address changes and title changes from CEF to
 * ExoBrowserLoader.handleLoadEvent as BrowserEvents, and on macOS sets the cursor through a native
 * call.
 */
package org.ng.exocharts.desktop.app.browser;

import org.cef.CefSettings;
import org.cef.browser.CefBrowser;
import org.cef.browser.CefFrame;
import org.cef.handler.CefDisplayHandlerAdapter;
import org.ng.exocharts.desktop.app.AppLogger2;

class DisplayEventHandler extends CefDisplayHandlerAdapter {

    @Override
    public boolean onConsoleMessage(CefBrowser browser, CefSettings.LogSeverity level, String message, String source, int line) {

        ExoBrowserLoader.handleLoadEvent(browser, new BrowserEvent(browser, null, BrowserEventType.onConsoleMessage, message));

        // Returning false lets CEF still output the console message itself.
        return false;
    }
    @Override
    public void onAddressChange(CefBrowser browser, CefFrame frame, String url) {
        ExoBrowserLoader.handleLoadEvent(browser, new BrowserEvent(browser, frame, BrowserEventType.onAddressChange, url));
    }
    @Override
    public void onTitleChange(CefBrowser browser, String title) {
        ExoBrowserLoader.handleLoadEvent(browser, new BrowserEvent(browser, null, BrowserEventType.onTitleChange, title));
    }
    @Override
    public  boolean onCursorChange(CefBrowser browser, int cursorType) {
        boolean interactive = ExoBrowserLoader.isInteractive();
        boolean b = JCefClientSetup.isMac;
        // Outside interactive mode the cursor is left alone. The change is reported handled on
        // macOS and unhandled elsewhere.
        if (!interactive) {
            return b;
        }
        if (b) {
            try {
                JCefClientSetup.N_SetCursorMac(cursorType);
                return true;
            } catch (UnsatisfiedLinkError e) {
                boolean dev = AppLogger2.devMode;
                if (dev) {
                    System.err.println("[cursor] libjcef.dylib missing N_SetCursorMac — rebuild dylib. " + e);
                }
                return false;
            }
        }
        return false;
    }

}
