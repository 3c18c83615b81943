/*
 * Produces a MessageSeven by merging a CodedInputStream into a new builder and returning
 * buildPartial, which leaves required-field checks to the caller. Each failure path attaches the
 * partial message and throws an InvalidProtocolBufferException.
 */
package app.messages;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;

class MessageParser7 extends AbstractParser<MessageSeven> {
    @Override
    public MessageSeven parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        MessageBuilderSeven messageBuilder = MessageSeven.newBuilder();
        try {
            // Fields already read stay in the builder even when this throws, which is what the
            // catch blocks below hand back.
            messageBuilder.mergeFrom(codedInputStream, extensionRegistryLite);
        } catch (InvalidProtocolBufferException e) {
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
        // The success path uses the same buildPartial as the catch blocks, so an incomplete
        // message is returned here rather than rejected.
        return messageBuilder.buildPartial();
    }
}
