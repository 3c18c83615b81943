/*
 * Turns an embedded serialized protobuf schema into a file descriptor when the class loads. It
 * also builds an accessor table over the five fields of the schema's first message type. The
 * static blocks run in a fixed order: version check, decoding, message lookup, table construction,
 * then feature resolution.
 */
package app.messages;

import com.google.protobuf.GeneratedFile;
import com.google.protobuf.RuntimeVersion;

public final class RequestPnLPositionSnapshotProto extends GeneratedFile {
  private RequestPnLPositionSnapshotProto() {}
  static {
    RuntimeVersion.validateProtobufGencodeVersion(
      RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 4,
      /* suffix= */ "",
      "RequestPnLPositionSnapshotProto");
  }
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Forwards to the lite overload after an upcast, and that overload's empty body leaves the
   * registry untouched.
   */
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
    String[] descriptorData = {
      "\n#request_pnl_position_snapshot.proto\022\003rt" +
      "i\"\200\001\n\032RequestPnLPositionSnapshot\022\025\n\013templ" +
      "ate_id\030\343\266\t \002(\005\022\022\n\buser_msg\030\230\215\010 \003(\t\022\020\n\006fc" +
      "m_id\030\235\263\t \001(\t\022\017\n\005ib_id\030\236\263\t \001(\t\022\024\n\naccount" +
      "_id\030\230\263\t \001(\tB#B\037RequestPnLPositionSnapsho" +
      "tProtoP\001"
    };
    // No dependency descriptors are passed, which is valid only while the schema imports nothing.
    fileDescriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    descriptor = getDescriptor().getMessageType(0);
    // The five names must line up by position with the schema's fields. The same five names appear
    // in RequestProductRmsInfoProto, but each list binds against its own file's descriptor.
    fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        descriptor,
        new String[] { "TemplateId", "UserMsg", "FcmId", "IbId", "AccountId", });
    // Resolution runs after the table is built, so every descriptor in this file is settled before
    // first use.
    fileDescriptor.resolveAllFeaturesImmutable();
  }
}
