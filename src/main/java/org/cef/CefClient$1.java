/*
 * Property-change listener bound to one CefClient that clears the client's focusedBrowser_ field.
 * When CefApp flow is enabled, it first requires the event's old value to be part of the focused
 * browser's UI component, and only then turns focus off on that browser before clearing. When flow
 * is disabled, the field is cleared whenever a browser is set. A null field makes both paths
 * return without changes.
 */
package org.cef;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Objects;

import org.cef.browser.CefBrowser;

class CefClient$1 implements PropertyChangeListener {
    final CefClient outer;

    /**
     * requireNonNull makes a null client fail here, at construction, rather than later inside
     * propertyChange.
     */
    CefClient$1(CefClient client) {
        Objects.requireNonNull(client);
        outer = client;
    }

    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        boolean flowEnabled = CefApp.isFlowEnabled();
        CefClient client;
        // This is read here and checked for null before it is dereferenced below.
        CefBrowser browser = outer.focusedBrowser_;
        if (flowEnabled) {
            if (browser == null) {
                return;
            }
            browser = outer.focusedBrowser_;
        }

        if (browser == null) {
            return;
        }
        Component focusedComponent = browser.getUIComponent();
        Object object = propertyChangeEvent.getOldValue();
        if (flowEnabled) {
            // An old value outside the focused browser's component leaves both the browser's focus
            // and the field untouched.
            if (!outer.isPartOf(object, focusedComponent)) {
                return;
            }
            outer.focusedBrowser_.setFocus(false);
            client = outer;
        } else {
            client = outer;
        }
        client.focusedBrowser_ = null;
    }
}
