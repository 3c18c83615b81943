/*
 * One argument of a websocket command, naming the instrument type, the channel and the instrument
 * id.
 */
package org.ng.exocharts.desktop.connectors.bitget_futs.model;

import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public final class BitgetFutsWebSocketArg {

    public String instType;
    public String channel;
    public String instId;
}
