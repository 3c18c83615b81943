/*
 * Builds and holds the protobuf descriptor for a response message with the fields TemplateId,
 * UserMsg and RpCode. Class initialization first checks the protobuf runtime version. It then
 * parses the embedded serialized descriptor, takes its first message type and builds the
 * reflection table that maps each field name to generated accessors. The generated message class
 * reads the package-private static fields, so this class must finish initializing before any such
 * message is built or parsed.
 */
package app.messages;

/**
 * Descriptor holder for {@code response_show_order_history_detail.proto}.
 */
public final class ResponseShowOrderHistoryDetailProto extends
    com.google.protobuf.GeneratedFile {
  /**
   * Set once in the second static block from the parsed file descriptor, and shared by every
   * message of this type.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_rti_ResponseShowOrderHistoryDetail_descriptor;
  static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_rti_ResponseShowOrderHistoryDetail_fieldAccessorTable;

  private ResponseShowOrderHistoryDetailProto() {}
  static {
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 4,
      /* suffix= */ "",
      "ResponseShowOrderHistoryDetailProto");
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
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    java.lang.String[] descriptorData = {
      "\n(response_show_order_history_detail.proto" +
      "\022\003rti\"^\n\036ResponseShowOrderHistoryDetail\022\025" +
      "\n\013template_id\030\343\266\t \002(\005\022\022\n\010user_msg\030\230\215\010 \003" +
      "(\t\022\021\n\007rp_code\030\236\215\010 \003(\tB\'B#ResponseShowOrd" +
      "erHistoryDetailProtoP\001"
    };
    // The empty array means the descriptor depends on no other proto file, so it resolves without
    // loading any other holder class.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    internal_static_rti_ResponseShowOrderHistoryDetail_descriptor =
      getDescriptor().getMessageType(0);
    internal_static_rti_ResponseShowOrderHistoryDetail_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_rti_ResponseShowOrderHistoryDetail_descriptor,
        new java.lang.String[] { "TemplateId", "UserMsg", "RpCode", });
    descriptor.resolveAllFeaturesImmutable();
  }
}
