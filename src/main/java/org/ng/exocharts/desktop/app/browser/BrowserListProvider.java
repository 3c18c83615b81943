package org.ng.exocharts.desktop.app.browser;

import java.util.List;

import org.cef.browser.CefBrowser;
import org.cef.browser.CefBrowserWr;

/**
 * Adapter: gives a list of {@link CefBrowserWr}s as a {@link
 * BrowserLookup}.  Browsers are already open — no construction needed.
 */
final class BrowserListProvider implements BrowserLookup
{
    private final List<CefBrowserWr> browsers;

    BrowserListProvider(final List<CefBrowserWr> browsers)
    {
        // The list is kept as passed, not copied, so later changes to it are visible here.
        this.browsers = browsers;
    }

    @Override public CefBrowser getBrowser(final int index)
    {
        // An out-of-range index throws IndexOutOfBoundsException from List.get.
        return browsers.get(index);
    }
}
