/*
 * Loads the protobuf schema for a two-field rti message, TemplateId and UserMsg, once when the
 * class initializes. Two static blocks run in order. The first is a runtime version check; the
 * second parses the embedded descriptor, looks up its first message type and creates that type's
 * field accessor table.
 */
package app.messages;

public final class RequestRithmicSystemInfoProto extends com.google.protobuf.GeneratedFile {
  private RequestRithmicSystemInfoProto() {}
  static {
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 4,
      /* suffix= */ "",
      "RequestRithmicSystemInfoProto");
  }
  public static void registerExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_rti_RequestRithmicSystemInfo_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_rti_RequestRithmicSystemInfo_fieldAccessorTable;

  /**
   * Returns the descriptor set in the static block; any outside call first triggers class
   * initialization, so such a caller never sees it unset.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    java.lang.String[] descriptorData = {
      "\n!request_rithmic_system_info.proto\022\003rti\"" +
      "E\n\030RequestRithmicSystemInfo\022\025\n\013template_id" +
      "\030\343\266\t \002(\005\022\022\n\010user_msg\030\230\215\010 \003(\tB!B\035RequestR" +
      "ithmicSystemInfoProtoP\001"
    };
    // Errors in the embedded data are thrown here and surface as an initialization error of this
    // class.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    internal_static_rti_RequestRithmicSystemInfo_descriptor =
      getDescriptor().getMessageType(0);
    // Two stems, one per field in declared order; the message class turns them into accessor
    // method names found by reflection.
    internal_static_rti_RequestRithmicSystemInfo_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_rti_RequestRithmicSystemInfo_descriptor,
        new java.lang.String[] { "TemplateId", "UserMsg", });
    descriptor.resolveAllFeaturesImmutable();
  }
}
