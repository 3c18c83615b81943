package org.ng.exocharts.desktop.app.browser;

import org.cef.browser.CefBrowser;
import org.cef.browser.CefFrame;

/**
 * Событие браузера.
 *
 * @param type  тип события {@link BrowserEventType}
 * @param value строковые данные события
 */
public record BrowserEvent(CefBrowser browser, CefFrame frame, BrowserEventType type, String value) {
    public BrowserEventType getType() { return type; }
    public CefFrame getFrame() { return frame; }
    public String text() { return value; }
    public String getUrl() { return value; }
    public String getMessage() { return value; }
}
