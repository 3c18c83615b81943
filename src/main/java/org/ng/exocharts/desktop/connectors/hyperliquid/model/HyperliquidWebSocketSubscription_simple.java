/*
 * Single-field subscription carrying only a type, the coinless counterpart of
 * HyperliquidWebSocketSubscription.
 */
package org.ng.exocharts.desktop.connectors.hyperliquid.model;

import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public final class HyperliquidWebSocketSubscription_simple {

    public final String type;

    public HyperliquidWebSocketSubscription_simple(final String type) {
        this.type = type;
    }
}
