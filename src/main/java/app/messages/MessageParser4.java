/*
 * Decodes a MessageFour: a fresh builder pulls fields from the stream through mergeFrom, and the
 * partial build is returned unchecked for required fields. On each caught failure, the exception
 * thrown is an InvalidProtocolBufferException whose unfinished message holds what was merged.
 */
package app.messages;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;

class MessageParser4 extends AbstractParser<MessageFour> {
    @Override
    public MessageFour parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        // Created per call, so separate parses through one parser instance never share builder
        // state.
        MessageBuilderFour messageBuilder = MessageFour.newBuilder();
        try {
            messageBuilder.mergeFrom(codedInputStream, extensionRegistryLite);
        } catch (InvalidProtocolBufferException e) {
            e.setUnfinishedMessage(messageBuilder.buildPartial());
            throw e;
        } catch (UninitializedMessageException e2) {
            InvalidProtocolBufferException invalidProtocolBufferException = e2.asInvalidProtocolBufferException();
            invalidProtocolBufferException.setUnfinishedMessage(messageBuilder.buildPartial());
            throw invalidProtocolBufferException;
        } catch (IOException e3) {
            // The IOException becomes the cause of a new InvalidProtocolBufferException, matching
            // the method's single declared checked exception.
            InvalidProtocolBufferException invalidProtocolBufferException2 = new InvalidProtocolBufferException(e3);
            invalidProtocolBufferException2.setUnfinishedMessage(messageBuilder.buildPartial());
            throw invalidProtocolBufferException2;
        }
        return messageBuilder.buildPartial();
    }
}
