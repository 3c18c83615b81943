/*
 * Reads one MessageThree from a CodedInputStream by merging into a new builder and returning
 * buildPartial, so a message missing required fields still comes back on success. Errors of all
 * three caught kinds are rethrown as InvalidProtocolBufferException with the partial message
 * attached.
 */
package app.messages;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;

class MessageParser3 extends AbstractParser<MessageThree> {
    @Override
    public MessageThree parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        MessageBuilderThree messageBuilder = MessageThree.newBuilder();
        try {
            messageBuilder.mergeFrom(codedInputStream, extensionRegistryLite);
        } catch (InvalidProtocolBufferException e) {
            // The original exception is reused; it only gains the fields read before the failure.
            e.setUnfinishedMessage(messageBuilder.buildPartial());
            throw e;
        } catch (UninitializedMessageException e2) {
            InvalidProtocolBufferException invalidProtocolBufferException = e2.asInvalidProtocolBufferException();
            invalidProtocolBufferException.setUnfinishedMessage(messageBuilder.buildPartial());
            throw invalidProtocolBufferException;
        } catch (IOException e3) {
            InvalidProtocolBufferException invalidProtocolBufferException2 = new InvalidProtocolBufferException(e3);
            invalidProtocolBufferException2.setUnfinishedMessage(messageBuilder.buildPartial());
            throw invalidProtocolBufferException2;
        }
        // No isInitialized check happens here; AbstractParser's parseFrom methods apply it after
        // this returns.
        return messageBuilder.buildPartial();
    }
}
