/*
 * Callback taking a single connected flag whenever the state changes.
 */
package org.ng.exocharts.desktop.ui.account;

public interface StateListener {
    void onStateChanged(boolean connected);
}
