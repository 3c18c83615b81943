/*
 * Callback that maps an integer id to a CefBrowser, usable as a lambda.
 */
package org.ng.exocharts.desktop.app.browser;

import org.cef.browser.CefBrowser;

@FunctionalInterface
public interface BrowserLookup {
	CefBrowser getBrowser(int id);
}
