/*
 * Decodes protobuf wire input into a Message10, and on any decoding failure attaches the fields
 * read so far to the thrown exception.
 */
package app.messages;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;

class Message10Parser extends AbstractParser<Message10> {

    /**
     * Returns without checking required fields; AbstractParser's parseFrom methods call this and
     * then run that check, so a missing required field fails there.
     */
    @Override
    public Message10 parsePartialFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {

        final var builder = messages.Message10.newBuilder();
        try {
            builder.mergeFrom(input, extensionRegistry);
        } catch (final InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(builder.buildPartial());
        } catch (final UninitializedMessageException e) {
            throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
        } catch (final IOException e) {
            // Plain read errors are wrapped so callers see only InvalidProtocolBufferException.
            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
        }
        return builder.buildPartial();
    }
}
