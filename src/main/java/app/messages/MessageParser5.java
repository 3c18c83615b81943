/*
 * Parses a MessageFive from a CodedInputStream and hands the extension registry straight to the
 * builder's mergeFrom. The message comes back via buildPartial, so required fields may be unset.
 * Any parse, initialization or I/O failure is rethrown as InvalidProtocolBufferException with the
 * partial message attached.
 */
package app.messages;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;

class MessageParser5 extends AbstractParser<MessageFive> {
    @Override
    public MessageFive parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        MessageBuilderFive messageBuilder = MessageFive.newBuilder();
        try {
            messageBuilder.mergeFrom(codedInputStream, extensionRegistryLite);
        } catch (InvalidProtocolBufferException e) {
            // buildPartial here captures the fields merged up to the point of failure.
            e.setUnfinishedMessage(messageBuilder.buildPartial());
            throw e;
        } catch (UninitializedMessageException e2) {
            // asInvalidProtocolBufferException turns the missing-required-field error into the
            // checked type the signature allows.
            InvalidProtocolBufferException invalidProtocolBufferException = e2.asInvalidProtocolBufferException();
            invalidProtocolBufferException.setUnfinishedMessage(messageBuilder.buildPartial());
            throw invalidProtocolBufferException;
        } catch (IOException e3) {
            InvalidProtocolBufferException invalidProtocolBufferException2 = new InvalidProtocolBufferException(e3);
            invalidProtocolBufferException2.setUnfinishedMessage(messageBuilder.buildPartial());
            throw invalidProtocolBufferException2;
        }
        return messageBuilder.buildPartial();
    }
}
