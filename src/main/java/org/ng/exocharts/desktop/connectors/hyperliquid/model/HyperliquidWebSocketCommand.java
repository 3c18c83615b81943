/*
 * Request pairing a method string with a subscription object built in the constructor, so callers
 * supply three strings and never construct the subscription themselves.
 */
package org.ng.exocharts.desktop.connectors.hyperliquid.model;

import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public final class HyperliquidWebSocketCommand {

    public final String method;

    public final HyperliquidWebSocketSubscription subscription;


    public HyperliquidWebSocketCommand(final String method,
                                       final String instType,
                                       final String channel) {

        this.method = method;
        // The instType argument becomes the subscription's type and channel becomes its coin, so
        // callers pass the channel type first and the coin second.
        this.subscription = new HyperliquidWebSocketSubscription(instType, channel);

    }
}
