/*
 * Reads a ResponseAccountRmsMessageD from protobuf wire input and returns it even when required
 * fields are unset. Decoding errors, missing-field errors and plain I/O errors all leave as an
 * InvalidProtocolBufferException carrying the fields merged so far.
 */
package app.messages;

class ResponseAccountRmsMessageDParser extends com.google.protobuf.AbstractParser<ResponseAccountRmsMessageD> {
  @Override
  public ResponseAccountRmsMessageD parsePartialFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    ResponseAccountRmsMessageD.Builder builder = ResponseAccountRmsMessageD.newBuilder();
    try {
      builder.mergeFrom(input, extensionRegistry);
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      throw e.setUnfinishedMessage(builder.buildPartial());
    } catch (com.google.protobuf.UninitializedMessageException e) {
      throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
    } catch (java.io.IOException e) {
      // A plain IOException from the stream is wrapped, so the method throws only one checked
      // type.
      throw new com.google.protobuf.InvalidProtocolBufferException(e)
          .setUnfinishedMessage(builder.buildPartial());
    }
    return builder.buildPartial();
  }
}
