/*
 * Supplies the protobuf descriptor for a response message carrying TemplateId, UserMsg and RpCode.
 * Two static blocks run in textual order: first a runtime version check, then the build of the
 * file descriptor from the embedded serialized bytes. The second block also takes the descriptor's
 * first message type and creates the field accessor table. Both static fields are shared by all
 * messages of this type and do not change after class initialization.
 */
package app.messages;

/**
 * Descriptor holder for {@code response_show_order_history.proto}.
 */
public final class ResponseShowOrderHistoryProto extends
    com.google.protobuf.GeneratedFile {
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_rti_ResponseShowOrderHistory_descriptor;
  static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_rti_ResponseShowOrderHistory_fieldAccessorTable;

  private ResponseShowOrderHistoryProto() {}
  static {
    // An incompatible protobuf runtime makes this call throw, which aborts class initialization
    // before the descriptor is built.
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 4,
      /* suffix= */ "",
      "ResponseShowOrderHistoryProto");
  }
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * ExtensionRegistry is a subtype of ExtensionRegistryLite, so this overload just forwards to the
   * empty variant above.
   */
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
      "\n!response_show_order_history.proto\022\003rti" +
      "\"X\n\030ResponseShowOrderHistory\022\025\n\013template" +
      "_id\030\343\266\t \002(\005\022\022\n\010user_msg\030\230\215\010 \003(\t\022\021\n\007rp_co" +
      "de\030\236\215\010 \003(\tB!B\035ResponseShowOrderHistoryPro" +
      "toP\001"
    };
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    internal_static_rti_ResponseShowOrderHistory_descriptor =
      getDescriptor().getMessageType(0);
    internal_static_rti_ResponseShowOrderHistory_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_rti_ResponseShowOrderHistory_descriptor,
        new java.lang.String[] { "TemplateId", "UserMsg", "RpCode", });
    descriptor.resolveAllFeaturesImmutable();
  }
}
