/*
 * Prepares protobuf reflection metadata for one response message type during class initialization.
 * The version check runs first, then the embedded serialized descriptor is decoded without
 * dependencies. Its first message type is stored, and an accessor table is built that pairs three
 * camel-case names with that type's fields. Callers get the file descriptor from getDescriptor,
 * and package classes read the other two static fields.
 */
package app.messages;

import com.google.protobuf.GeneratedFile;

public final class ResponsePnLPositionUpdatesProto extends GeneratedFile {
  static final com.google.protobuf.Descriptors.Descriptor
    descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
    fieldAccessorTable;
  private ResponsePnLPositionUpdatesProto() {
  }
  public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
  }
  public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
    // Casting to the Lite type selects the empty overload above, so this overload also registers
    // nothing.
    registerAllExtensions((com.google.protobuf.ExtensionRegistryLite)registry);
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
    fileDescriptor;
  public static com.google.protobuf.Descriptors.FileDescriptor getDescriptor() {
    return fileDescriptor;
  }
  static {
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "ResponsePnLPositionUpdatesProto");
    String[] descriptorData = {
      "\n#response_pnl_position_updates.proto\022\003rti\"Z\n\032ResponsePnLPositionUpdates\022\025\n\013template_id\030\343" +
      "\266\t \002(\005\022\022\n\010user_msg\030\230\215\010 \003(\t\022\021\n\007rp_code\030\236\215\010 \003(\tB#B\037Re" +
      "sponsePnLPositionUpdatesProtoP\001"
    };
    fileDescriptor = com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Index 0 is the first message type in the decoded file; the call needs fileDescriptor to be
    // assigned already.
    descriptor = getDescriptor().getMessageType(0);
    fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        descriptor,
        new String[] { "TemplateId", "UserMsg", "RpCode", });
    fileDescriptor.resolveAllFeaturesImmutable();
  }
}
