/*
 * Three-argument callback for a message, its source and a subscribed-state value.
 */
package org.ng.exocharts.desktop.connectors.common.eventbus;

public interface WsCallback<In1, In2, In3> {

    void apply(In1 msg, In2 source, In3 isSuscribed);
}
