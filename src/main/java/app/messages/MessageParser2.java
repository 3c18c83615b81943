/*
 * Turns the bytes of a CodedInputStream into a MessageTwo: a fresh builder merges the stream with
 * the given extension registry, and the result is returned without checking required fields. Every
 * caught failure leaves as an InvalidProtocolBufferException carrying the partly merged message.
 */
package app.messages;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;

class MessageParser2 extends AbstractParser<MessageTwo> {
    @Override
    public MessageTwo parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        MessageBuilderTwo messageBuilder = MessageTwo.newBuilder();
        try {
            messageBuilder.mergeFrom(codedInputStream, extensionRegistryLite);
        } catch (InvalidProtocolBufferException e) {
            e.setUnfinishedMessage(messageBuilder.buildPartial());
            throw e;
        } catch (UninitializedMessageException e2) {
            // An UninitializedMessageException is converted rather than rethrown, so callers only
            // catch the one checked type the method declares.
            InvalidProtocolBufferException invalidProtocolBufferException = e2.asInvalidProtocolBufferException();
            invalidProtocolBufferException.setUnfinishedMessage(messageBuilder.buildPartial());
            throw invalidProtocolBufferException;
        } catch (IOException e3) {
            // Plain I/O errors are wrapped the same way, with the IOException kept as the cause.
            InvalidProtocolBufferException invalidProtocolBufferException2 = new InvalidProtocolBufferException(e3);
            invalidProtocolBufferException2.setUnfinishedMessage(messageBuilder.buildPartial());
            throw invalidProtocolBufferException2;
        }
        return messageBuilder.buildPartial();
    }
}
