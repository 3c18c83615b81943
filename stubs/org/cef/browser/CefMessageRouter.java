package org.cef.browser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.cef.handler.CefMessageRouterHandler;

/**
 * STAND-IN for the patched browser host's message router (no Chromium, no native router): it
 * holds the query handlers in order. Without Chromium no page calls window.cefQuery, so no query
 * reaches them.
 */
public class CefMessageRouter {
    private final List<CefMessageRouterHandler> handlers_ = new CopyOnWriteArrayList<>();

    private CefMessageRouter() {
    }

    public static CefMessageRouter create() {
        return new CefMessageRouter();
    }

    /**
     * A handler added first is asked before the others; returns false if it was already added.
     */
    public boolean addHandler(CefMessageRouterHandler handler, boolean first) {
        if (handlers_.contains(handler)) return false;
        if (first) handlers_.add(0, handler); else handlers_.add(handler);
        return true;
    }
}
