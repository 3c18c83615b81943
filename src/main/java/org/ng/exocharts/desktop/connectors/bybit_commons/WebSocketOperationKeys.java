/*
 * Operation names for web socket auth, subscribe and unsubscribe commands; the private constructor
 * blocks instances.
 */
package org.ng.exocharts.desktop.connectors.bybit_commons;

import javax.annotation.concurrent.Immutable;

@Immutable
public final class WebSocketOperationKeys{

    public static final String _auth = "auth";
    public static final String _subscribe = "subscribe";
    public static final String _unsubscribe = "unsubscribe";

    private WebSocketOperationKeys() {
    }
}
