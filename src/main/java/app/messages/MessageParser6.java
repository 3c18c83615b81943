/*
 * Returns a TradeStatistics built from whatever the stream yields, with no required-field check.
 * Each caught failure becomes an InvalidProtocolBufferException that carries the fields merged
 * before it.
 */
package app.messages;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;

/**
 * Parses TradeStatistics from a CodedInputStream and passes the extension registry to mergeFrom
 * unchanged.
 */
class MessageParser6 extends AbstractParser<TradeStatistics> {
    @Override
    public TradeStatistics parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        // A fresh builder for each call; the parser keeps no state between parses.
        TradeStatistics.Builder messageBuilder = TradeStatistics.newBuilder();
        try {
            messageBuilder.mergeFrom(codedInputStream, extensionRegistryLite);
        } catch (InvalidProtocolBufferException e) {
            // Callers can recover the partly read message through getUnfinishedMessage on the
            // rethrown exception.
            e.setUnfinishedMessage(messageBuilder.buildPartial());
            throw e;
        } catch (UninitializedMessageException e2) {
            // The conversion keeps the one checked exception type the method declares.
            InvalidProtocolBufferException invalidProtocolBufferException = e2.asInvalidProtocolBufferException();
            invalidProtocolBufferException.setUnfinishedMessage(messageBuilder.buildPartial());
            throw invalidProtocolBufferException;
        } catch (IOException e3) {
            InvalidProtocolBufferException invalidProtocolBufferException2 = new InvalidProtocolBufferException(e3);
            invalidProtocolBufferException2.setUnfinishedMessage(messageBuilder.buildPartial());
            throw invalidProtocolBufferException2;
        }
        // Required fields are checked only by AbstractParser's parseFrom methods, after this
        // returns.
        return messageBuilder.buildPartial();
    }
}
