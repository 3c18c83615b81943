/*
 * Parses Exercise messages from a coded stream by merging fields into a fresh builder. Each kind
 * of failure is rethrown as InvalidProtocolBufferException that carries the partial message read
 * so far, so callers can inspect what arrived before the error.
 */
package app.messages;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;

class ExerciseParser extends AbstractParser<Exercise> {
    @Override
    public Exercise parsePartialFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        Builder builder = Exercise.newBuilder();
        try {
            // Reads tags until the input ends and merges each field into the builder; extensions
            // resolve through the given registry.
            builder.mergeFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(builder.buildPartial());
        } catch (UninitializedMessageException e) {
            // Missing required fields surface as UninitializedMessageException; converting them
            // gives callers a single exception type.
            throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
        } catch (IOException e) {
            // Plain I/O errors are wrapped the same way, so they too carry the partial message.
            throw new InvalidProtocolBufferException(e)
                    .setUnfinishedMessage(builder.buildPartial());
        }
        // buildPartial skips the required-field check; AbstractParser's non-partial parse methods
        // run that check afterward.
        return builder.buildPartial();
    }
}
