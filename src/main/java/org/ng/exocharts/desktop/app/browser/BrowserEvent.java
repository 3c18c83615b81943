package org.ng.exocharts.desktop.app.browser;

import org.cef.browser.CefBrowser;
import org.cef.browser.CefFrame;

/**
 * Событие браузера.
 *
 * @param type  тип события {@link BrowserEventType}
 * @param value строковые данные события
 */
public record BrowserEvent(CefBrowser browser, CefFrame frame, BrowserEventType type, String value) {}
