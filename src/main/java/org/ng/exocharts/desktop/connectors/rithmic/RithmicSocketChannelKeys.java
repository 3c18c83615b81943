package org.ng.exocharts.desktop.connectors.rithmic;

import app.messages.MessageType;

import com.google.protobuf.InvalidProtocolBufferException;

/** Reads what a plant's frames are keyed by. */
final class RithmicSocketChannelKeys {
    private RithmicSocketChannelKeys() {}

    /** The template id every message carries; the rest of the frame is skipped. */
    static int extractTemplateId(byte[] frame) throws InvalidProtocolBufferException {
        return MessageType.parser().parsePartialFrom(frame).getTemplateId();
    }
}
