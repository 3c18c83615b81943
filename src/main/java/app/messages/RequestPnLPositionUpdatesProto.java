/*
 * Decodes an embedded serialized protobuf schema into a file descriptor when the class loads. It
 * then builds a reflection accessor table over the six fields of the schema's first message type.
 * The version check, decoding, message lookup, table construction and feature resolution happen in
 * that fixed order. The static fields hold the results for getDescriptor and package-level access.
 */
package app.messages;

import com.google.protobuf.GeneratedFile;
import com.google.protobuf.RuntimeVersion;

public final class RequestPnLPositionUpdatesProto extends GeneratedFile {
  private RequestPnLPositionUpdatesProto() {}
  static {
    // Runs first among the static blocks, so a runtime that rejects this code version stops class
    // loading before the schema is parsed.
    RuntimeVersion.validateProtobufGencodeVersion(
      RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 4,
      /* suffix= */ "",
      "RequestPnLPositionUpdatesProto");
  }
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    descriptor;
  static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      fieldAccessorTable;
  private static com.google.protobuf.Descriptors.FileDescriptor
      fileDescriptor;
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return fileDescriptor;
  }
  static {
    // Keep these chunks byte-for-byte as they are. The runtime concatenates and parses them, and
    // any edit changes the schema it decodes.
    String[] descriptorData = {
      "\n\"request_pnl_position_updates.proto\022\003rt" +
      "i\"\345\001\n\031RequestPnLPositionUpdates\022\025\n\013templa" +
      "te_id\030\343\266\t \002(\005\022\022\n\buser_msg\030\230\215\010 \003(\t\0229\n\007req" +
      "uest\030\240\215\006 \001(\0162&.rti.RequestPnLPositionUpd" +
      "ates.Request\022\020\n\006fcm_id\030\235\263\t \001(\t\022\017\n\005ib_id\030\236" +
      "\263\t \001(\t\022\024\n\naccount_id\030\230\263\t \001(\t\")\n\007Request\022\r" +
      "\n\tSUBSCRIBE\020\001\022\017\n\013UNSUBSCRIBE\020\002B\"B\036Request" +
      "PnLPositionUpdatesProtoP\001"
    };
    fileDescriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    descriptor = getDescriptor().getMessageType(0);
    // Request sits third, between UserMsg and FcmId. Because names pair with fields by index, that
    // position must match the schema.
    fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        descriptor,
        new String[] { "TemplateId", "UserMsg", "Request", "FcmId", "IbId", "AccountId", });
    // Freezes resolved features only after the descriptor and table above exist.
    fileDescriptor.resolveAllFeaturesImmutable();
  }
}
