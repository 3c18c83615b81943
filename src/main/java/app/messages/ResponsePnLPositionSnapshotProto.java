/*
 * Holds the protobuf file descriptor, message descriptor and reflection accessor table for a
 * single message type, all filled in by the static block when the class loads. The block checks
 * the runtime against the generated-code version, decodes the embedded descriptor with no
 * dependency files, selects message type 0 and builds the accessor table from it. getDescriptor
 * exposes the file descriptor; the other two fields are package-private.
 */
package app.messages;

import com.google.protobuf.GeneratedFile;

public final class ResponsePnLPositionSnapshotProto extends GeneratedFile {
  static final com.google.protobuf.Descriptors.Descriptor
    descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
    fieldAccessorTable;
  private ResponsePnLPositionSnapshotProto() {
  }
  public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
  }
  public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions((com.google.protobuf.ExtensionRegistryLite)registry);
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
    fileDescriptor;
  public static com.google.protobuf.Descriptors.FileDescriptor getDescriptor() {
    return fileDescriptor;
  }
  static {
    // This check runs first so that an incompatible protobuf runtime fails class loading before
    // any descriptor decoding.
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "ResponsePnLPositionSnapshotProto");
    String[] descriptorData = {
      "\n$response_pnl_position_snapshot.proto\022\003rti\"[\n\033ResponsePnLPositionSnapshot\022\025\n\013template_id\030" +
      "\343\266\t \002(\005\022\022\n\010user_msg\030\230\215\010 \003(\t\022\021\n\007rp_code\030\236\215\010 \003(\tB$B Res" +
      "ponsePnLPositionSnapshotProtoP\001"
    };
    fileDescriptor = com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    descriptor = getDescriptor().getMessageType(0);
    fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        descriptor,
        new String[] { "TemplateId", "UserMsg", "RpCode", });
    // Resolves and freezes the descriptor's features once, after every lookup above has finished.
    fileDescriptor.resolveAllFeaturesImmutable();
  }
}
