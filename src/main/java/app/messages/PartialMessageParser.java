/*
 * Parses a ParsedMessage from a protobuf stream without checking required fields, turning read
 * failures into InvalidProtocolBufferException.
 */
package app.messages;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;

class PartialMessageParser extends AbstractParser<ParsedMessage> {
   // On failure the partially built message is attached to the thrown exception.
   @Override
   public ParsedMessage parsePartialFrom(CodedInputStream stream, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
      // A fresh builder per call keeps parses from sharing state.
      ParsedMessageBuilder builder = ParsedMessage.newBuilder();

      try {
         builder.mergeFrom(stream, registry);
      } catch (InvalidProtocolBufferException e) {
         throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
         // This unchecked exception is converted so callers handle a single checked type.
         throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
         throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
      }

      // buildPartial skips the required-field check, so incomplete input still yields a message.
      return builder.buildPartial();
   }
}
