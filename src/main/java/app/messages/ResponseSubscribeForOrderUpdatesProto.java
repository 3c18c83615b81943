/*
 * Creates, once per class load, the protobuf descriptor for a response message with fields
 * TemplateId, UserMsg and RpCode. The runtime version is checked first. Only then is the
 * serialized descriptor parsed into a FileDescriptor, and the first message type and its
 * reflection table are derived from it. The generated message class reads these package-private
 * static fields, so they must be set before that class touches them.
 */
package app.messages;

/**
 * Descriptor holder for {@code response_subscribe_for_order_updates.proto}.
 */
public final class ResponseSubscribeForOrderUpdatesProto extends
    com.google.protobuf.GeneratedFile {
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_rti_ResponseSubscribeForOrderUpdates_descriptor;
  static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_rti_ResponseSubscribeForOrderUpdates_fieldAccessorTable;

  private ResponseSubscribeForOrderUpdatesProto() {}
  static {
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 4,
      /* suffix= */ "",
      "ResponseSubscribeForOrderUpdatesProto");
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
  /**
   * This field is not final because it is assigned inside the static block rather than at
   * declaration; that block is the only place that writes it.
   */
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    java.lang.String[] descriptorData = {
      "\n*response_subscribe_for_order_updates.pr" +
      "oto\022\003rti\"`\n ResponseSubscribeForOrderUpda" +
      "tes\022\025\n\013template_id\030\343\266\t \002(\005\022\022\n\010user_msg\030\230\215" +
      "\010 \003(\t\022\021\n\007rp_code\030\236\215\010 \003(\tB)B%ResponseSubscr" +
      "ibeForOrderUpdatesProtoP\001"
    };
    // No dependency descriptors are passed, so the parsed file must refer to no types from other
    // proto files.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    internal_static_rti_ResponseSubscribeForOrderUpdates_descriptor =
      getDescriptor().getMessageType(0);
    internal_static_rti_ResponseSubscribeForOrderUpdates_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_rti_ResponseSubscribeForOrderUpdates_descriptor,
        new java.lang.String[] { "TemplateId", "UserMsg", "RpCode", });
    descriptor.resolveAllFeaturesImmutable();
  }
}
