/*
 * Builds a RithmicOrderNotification by merging the whole stream into a fresh builder, then returns
 * it without a required-field check. On any failure, the fields merged so far go with the thrown
 * exception as its unfinished message.
 */
package app.messages;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;

/**
 * Parses RithmicOrderNotification from a stream; every failure leaves as an InvalidProtocolBufferException.
 */
class MessageParser1 extends AbstractParser<RithmicOrderNotification> {
    @Override
    public RithmicOrderNotification parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        // A new builder for each call, so nothing is shared between parses and the parser holds no
        // state.
        RithmicOrderNotification.Builder messageBuilder = RithmicOrderNotification.newBuilder();
        try {
            messageBuilder.mergeFrom(codedInputStream, extensionRegistryLite);
        } catch (InvalidProtocolBufferException e) {
            // Whatever was merged before the bad bytes stays available to the caller through
            // getUnfinishedMessage.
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
        // buildPartial skips the required-field check; AbstractParser's parseFrom methods run that
        // check after this returns.
        return messageBuilder.buildPartial();
    }
}
