/*
 * Builds the protobuf descriptor for one message type and its reflection accessor table, once,
 * when the class is first initialized. The static block validates the generated-code version,
 * decodes the embedded descriptor, picks its first message type and wraps it in an accessor table.
 * Other code reads the results through getDescriptor and the package-private static fields, which
 * stay null until the block completes.
 */
package app.messages;

import com.google.protobuf.GeneratedFile;

public final class ResponseOrderSessionConfigProto extends GeneratedFile {
  static final com.google.protobuf.Descriptors.Descriptor
    descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
    fieldAccessorTable;
  private ResponseOrderSessionConfigProto() {
  }
  /**
   * The body is empty, so nothing is registered; the ExtensionRegistry overload below forwards
   * here.
   */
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
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "ResponseOrderSessionConfigProto");
    String[] descriptorData = {
      "\n#response_order_session_config.proto\022\003rti\"Z\n\032ResponseOrderSessionConfig\022\025\n\013template_id\030\343" +
      "\266\t \002(\005\022\022\n\010user_msg\030\230\215\010 \003(\t\022\021\n\007rp_code\030\236\215\010 \003(\tB#B\037Re" +
      "sponseOrderSessionConfigProtoP\001"
    };
    fileDescriptor = com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // This must follow the fileDescriptor assignment, because getDescriptor returns that field and
    // would give null before it is set.
    descriptor = getDescriptor().getMessageType(0);
    fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        descriptor,
        new String[] { "TemplateId", "UserMsg", "RpCode", });
    fileDescriptor.resolveAllFeaturesImmutable();
  }
}
