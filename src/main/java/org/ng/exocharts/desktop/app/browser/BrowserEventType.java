/*
 * Kinds of events a browser can report; the constant names are used as written, in camelCase.
 */
package org.ng.exocharts.desktop.app.browser;

/**
 * Типы событий браузера.
 */
public enum BrowserEventType {
    onLoadStart,
    onReload,
    onLoadEnd,
    onLoadError,
    onAddressChange,
    onTitleChange,
    onConsoleMessage,
    onAfterCreated,
    doClose,
    onBeforeClose
}
