/*
 * Sets up the protobuf descriptor for a tick bar update response message with three fields:
 * TemplateId, UserMsg and RpCode. The runtime version check runs in the first static block. The
 * second block parses the embedded descriptor, takes its first message type and builds the
 * reflection table the message class uses. The results live in static fields fixed at class
 * initialization.
 */
package app.messages;

/**
 * Descriptor holder for {@code response_tick_bar_update.proto}.
 */
public final class ResponseTickBarUpdateProto extends
    com.google.protobuf.GeneratedFile {
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_rti_ResponseTickBarUpdate_descriptor;
  static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_rti_ResponseTickBarUpdate_fieldAccessorTable;

  private ResponseTickBarUpdateProto() {}
  static {
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 4,
      /* suffix= */ "",
      "ResponseTickBarUpdateProto");
  }
  /**
   * The body is empty, so there is nothing from this file for an extension registry to record.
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
      "\n\036response_tick_bar_update.proto\022\003rti\"U\n\025" +
      "ResponseTickBarUpdate\022\025\n\013template_id\030\343\266" +
      "\t \002(\005\022\022\n\010user_msg\030\230\215\010 \003(\t\022\021\n\007rp_code\030\236\215\010 " +
      "\003(\tB\036B\032ResponseTickBarUpdateProtoP\001"
    };
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    internal_static_rti_ResponseTickBarUpdate_descriptor =
      getDescriptor().getMessageType(0);
    // The array holds three names because the message has three fields; its length and order must
    // match the descriptor's field list.
    internal_static_rti_ResponseTickBarUpdate_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_rti_ResponseTickBarUpdate_descriptor,
        new java.lang.String[] { "TemplateId", "UserMsg", "RpCode", });
    // This call must come after all descriptors are created, since it settles features across the
    // whole file.
    descriptor.resolveAllFeaturesImmutable();
  }
}
