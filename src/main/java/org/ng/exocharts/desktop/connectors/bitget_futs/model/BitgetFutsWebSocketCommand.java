/*
 * A websocket command carrying an operation word, such as the subscribe or unsubscribe keys, and
 * its argument list. Both start non-null, so a fresh command can be filled in directly.
 */
package org.ng.exocharts.desktop.connectors.bitget_futs.model;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.concurrent.NotThreadSafe;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

@NotThreadSafe
public final class BitgetFutsWebSocketCommand extends AnyWebSocketMessage {

    public String op;
    public List<BitgetFutsWebSocketArg> args;

    public BitgetFutsWebSocketCommand() {
        op = "";
        args = new ArrayList<>();
    }
}
