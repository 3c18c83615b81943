/*
 * Gives Jackson the type of a private-channel execution websocket message for conversion.
 */
package org.ng.exocharts.desktop.bybit.stream;

import com.bybit.api.client.domain.websocket_message.private_channel.WebSocketExecutionMessage;
import com.fasterxml.jackson.core.type.TypeReference;

class ExecutionMessageType extends TypeReference<WebSocketExecutionMessage> {
    ExecutionMessageType(PrivateSocketTypes owner) {
    }
}
