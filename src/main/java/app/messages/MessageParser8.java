/*
 * Parses a MessageEight from a CodedInputStream with a single-use builder and returns it through
 * buildPartial without enforcing required fields. Any InvalidProtocolBufferException,
 * UninitializedMessageException or IOException is rethrown as an InvalidProtocolBufferException
 * carrying the partial message.
 */
package app.messages;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;

class MessageParser8 extends AbstractParser<MessageEight> {
    @Override
    public MessageEight parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        MessageBuilderEight messageBuilder = MessageEight.newBuilder();
        try {
            messageBuilder.mergeFrom(codedInputStream, extensionRegistryLite);
        } catch (InvalidProtocolBufferException e) {
            // Attaching the partial message to the original exception keeps its message and stack
            // trace intact.
            e.setUnfinishedMessage(messageBuilder.buildPartial());
            throw e;
        } catch (UninitializedMessageException e2) {
            InvalidProtocolBufferException invalidProtocolBufferException = e2.asInvalidProtocolBufferException();
            invalidProtocolBufferException.setUnfinishedMessage(messageBuilder.buildPartial());
            throw invalidProtocolBufferException;
        } catch (IOException e3) {
            // Wrapping keeps the IOException as the cause, so the underlying stream error is still
            // visible.
            InvalidProtocolBufferException invalidProtocolBufferException2 = new InvalidProtocolBufferException(e3);
            invalidProtocolBufferException2.setUnfinishedMessage(messageBuilder.buildPartial());
            throw invalidProtocolBufferException2;
        }
        // AbstractParser's parseFrom methods call this, then check that required fields are set.
        return messageBuilder.buildPartial();
    }
}
