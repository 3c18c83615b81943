/*
 * Request pairing a method string with a subscription that carries only a type, built from the
 * second constructor argument.
 */
package org.ng.exocharts.desktop.connectors.hyperliquid.model;

import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public final class HyperliquidWebSocketCommand_simple {

    public final String method;

    public final HyperliquidWebSocketSubscription_simple subscription;


    public HyperliquidWebSocketCommand_simple(final String method,
                                              final String instType) {

        this.method = method;

        // The single instType argument becomes the subscription type; there is no coin, for
        // subscriptions keyed by type alone.
        this.subscription = new HyperliquidWebSocketSubscription_simple(instType
                );

    }
}
