/*
 * Gives Jackson the type of a private-channel order websocket message for conversion.
 */
package org.ng.exocharts.desktop.bybit.stream;

import com.bybit.api.client.domain.websocket_message.private_channel.WebSocketOrderMessage;
import com.fasterxml.jackson.core.type.TypeReference;

class OrderMessageType extends TypeReference<WebSocketOrderMessage> {
    OrderMessageType(PrivateSocketTypes owner) {
    }
}
