/*
 * Builds the protobuf descriptor for the RequestLoginInfo message once, when the class loads. The
 * first static block checks the runtime library version. The second parses the embedded descriptor
 * bytes, selects the message type and builds the field accessor table that reflective field access
 * depends on. getDescriptor then returns the parsed result.
 */
package app.messages;

import com.google.protobuf.GeneratedFile;
import com.google.protobuf.RuntimeVersion;

public final class RequestLoginInfoProto extends GeneratedFile {
  private RequestLoginInfoProto() {}
  static {
    // Fails class initialization if the protobuf runtime on the classpath cannot serve code built
    // against 4.33.4, so no descriptor parsing is attempted with an incompatible library.
    RuntimeVersion.validateProtobufGencodeVersion(
      RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 4,
      /* suffix= */ "",
      "RequestLoginInfoProto");
  }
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
    internal_static_rti_RequestLoginInfo_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_rti_RequestLoginInfo_fieldAccessorTable;
  static {
    String[] descriptorData = {
      "\n\030request_login_info.proto\022\003rti\"=\n\020Reque" +
      "stLoginInfo\022\025\n\013template_id\030\343\266\t \002(\005\022\022\n\010u" +
      "ser_msg\030\230\215\010 \003(\tB\031B\025RequestLoginInfoProto" +
      "P\001"
    };
    // Passing an empty dependency array only works while the descriptor imports no other proto
    // files.
    fileDescriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(
          descriptorData,
          new com.google.protobuf.Descriptors.FileDescriptor[] {
          });
    internal_static_rti_RequestLoginInfo_descriptor =
      getDescriptor().getMessageType(0);
    // The camel-case names pair by position with the message's fields, so their order has to
    // follow the field order in the descriptor bytes.
    internal_static_rti_RequestLoginInfo_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_rti_RequestLoginInfo_descriptor,
        new String[] { "TemplateId", "UserMsg", });
    fileDescriptor.resolveAllFeaturesImmutable();
  }
}
