/*
 * Builds, at class load, the protobuf descriptor and reflection table for a response message whose
 * fields are TemplateId, UserMsg and RpCode. The version check runs first. Then the serialized
 * descriptor is parsed, its first message type is taken and that type is paired with the accessor
 * names. getDescriptor exposes the finished file descriptor, and the package-private fields serve
 * the generated message class.
 */
package app.messages;

/**
 * Descriptor holder for {@code response_show_order_history_summary.proto}.
 */
public final class ResponseShowOrderHistorySummaryProto extends
    com.google.protobuf.GeneratedFile {
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_rti_ResponseShowOrderHistorySummary_descriptor;
  static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_rti_ResponseShowOrderHistorySummary_fieldAccessorTable;

  private ResponseShowOrderHistorySummaryProto() {}
  static {
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 4,
      /* suffix= */ "",
      "ResponseShowOrderHistorySummaryProto");
  }
  /**
   * The body is empty, so registering this file leaves the given registry unchanged.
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
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    java.lang.String[] descriptorData = {
      "\n)response_show_order_history_summary.pro" +
      "to\022\003rti\"_\n\037ResponseShowOrderHistorySummar" +
      "y\022\025\n\013template_id\030\343\266\t \002(\005\022\022\n\010user_msg\030\230\215\010" +
      " \003(\t\022\021\n\007rp_code\030\236\215\010 \003(\tB(B$ResponseShowOrd" +
      "erHistorySummaryProtoP\001"
    };
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // getDescriptor() can be called inside the initializer because descriptor was assigned by the
    // statement just above; index 0 picks the first top-level message type.
    internal_static_rti_ResponseShowOrderHistorySummary_descriptor =
      getDescriptor().getMessageType(0);
    internal_static_rti_ResponseShowOrderHistorySummary_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_rti_ResponseShowOrderHistorySummary_descriptor,
        new java.lang.String[] { "TemplateId", "UserMsg", "RpCode", });
    // Resolves and fixes the feature settings of the file and its elements, so later reflective
    // reads see settled values.
    descriptor.resolveAllFeaturesImmutable();
  }
}
