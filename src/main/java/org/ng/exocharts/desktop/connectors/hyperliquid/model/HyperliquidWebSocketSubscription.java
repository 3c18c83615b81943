/*
 * Subscription made of a type and a coin, both final and set once by the constructor.
 */
package org.ng.exocharts.desktop.connectors.hyperliquid.model;

import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public final class HyperliquidWebSocketSubscription {

    public final String type;

    public final String coin;

    public HyperliquidWebSocketSubscription(final String type,
                                            final String coin) {
        this.type = type;
        this.coin = coin;
    }
}
