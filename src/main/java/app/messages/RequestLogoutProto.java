/*
 * Parses and holds the protobuf descriptor for the RequestLogout message when the class loads,
 * after first checking the runtime version. It then fetches the message type from the parsed file
 * and ties its two fields, TemplateId and UserMsg, to accessor names through a field accessor
 * table. getDescriptor returns the file descriptor set up by the second static block.
 */
package app.messages;

import com.google.protobuf.GeneratedFile;
import com.google.protobuf.RuntimeVersion;

public final class RequestLogoutProto extends GeneratedFile {
  private RequestLogoutProto() {}
  static {
    // Any incompatibility between the runtime library and 4.33.4 surfaces here as an exception,
    // which leaves the class unusable.
    RuntimeVersion.validateProtobufGencodeVersion(
      RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 4,
      /* suffix= */ "",
      "RequestLogoutProto");
  }
  /**
   * This stays empty because no extensions are declared here.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return fileDescriptor;
  }
  private static com.google.protobuf.Descriptors.FileDescriptor
      fileDescriptor;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_rti_RequestLogout_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_rti_RequestLogout_fieldAccessorTable;
  static {
    String[] descriptorData = {
      "\n\024request_logout.proto\022\003rti\":\n\rRequestLog" +
      "out\022\025\n\013template_id\030\343\266\t \002(\005\022\022\n\010user_msg\030\230" +
      "\215\010 \003(\tB\026B\022RequestLogoutProtoP\001"
    };
    // No dependencies are passed in, so the serialized descriptor above must not import other
    // proto files or the build fails.
    fileDescriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(
          descriptorData,
          new com.google.protobuf.Descriptors.FileDescriptor[] {
          });
    internal_static_rti_RequestLogout_descriptor =
      getDescriptor().getMessageType(0);
    // Entries match the message's fields by position, so this list has to keep the descriptor's
    // field order.
    internal_static_rti_RequestLogout_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_rti_RequestLogout_descriptor,
        new String[] { "TemplateId", "UserMsg", });
    fileDescriptor.resolveAllFeaturesImmutable();
  }
}
