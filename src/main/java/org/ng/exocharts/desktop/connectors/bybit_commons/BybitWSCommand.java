/*
 * A mutable web socket command: op names the operation and args holds its arguments.
 */
package org.ng.exocharts.desktop.connectors.bybit_commons;

import java.util.List;

import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public final class BybitWSCommand extends AnyWebSocketMessage {

    public String op;
    public List<String> args;

}
