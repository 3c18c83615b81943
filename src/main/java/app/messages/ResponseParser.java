/*
 * Turns a protobuf byte stream into a DepthByOrder without checking required fields, and reports
 * every read failure as an InvalidProtocolBufferException with the partly built message attached.
 */
package app.messages;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;

class ResponseParser extends AbstractParser<DepthByOrder> {

    @Override
    public DepthByOrder parsePartialFrom(
            CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        DepthByOrder.Builder builder = DepthByOrder.newBuilder();
        try {
            builder.mergeFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            // Attaching the partial message lets callers inspect the fields decoded before the
            // error.
            throw e.setUnfinishedMessage(builder.buildPartial());
        } catch (UninitializedMessageException e) {
            throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
        } catch (IOException e) {
            // Other I/O errors are wrapped so callers only have to handle one checked exception
            // type.
            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
        }
        // buildPartial skips the required-field check; AbstractParser's inherited parseFrom
        // methods apply that check after this returns.
        return builder.buildPartial();
    }
}
