/*
 * Gives Jackson the type of a private-channel position websocket message for conversion.
 */
package org.ng.exocharts.desktop.bybit.stream;

import com.bybit.api.client.domain.websocket_message.private_channel.WebSocketPositionMessage;
import com.fasterxml.jackson.core.type.TypeReference;

class PositionMessageType extends TypeReference<WebSocketPositionMessage> {
    PositionMessageType(PrivateSocketTypes owner) {
    }
}
