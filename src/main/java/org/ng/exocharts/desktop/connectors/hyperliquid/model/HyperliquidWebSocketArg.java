/*
 * Argument triple of pair type, channel and instrument id, all plain strings.
 */
package org.ng.exocharts.desktop.connectors.hyperliquid.model;

import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public final class HyperliquidWebSocketArg {

    public String instType;

    public String channel;

    public String instId;
}
