/*
 * Gives Jackson the type of a private-channel wallet websocket message for conversion.
 */
package org.ng.exocharts.desktop.bybit.stream;

import com.bybit.api.client.domain.websocket_message.private_channel.WebSocketWalletMessage;
import com.fasterxml.jackson.core.type.TypeReference;

class WalletMessageType extends TypeReference<WebSocketWalletMessage> {
    WalletMessageType(PrivateSocketTypes owner) {
    }
}
