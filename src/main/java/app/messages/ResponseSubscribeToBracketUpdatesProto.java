/*
 * Produces the protobuf descriptor for a response message whose fields are TemplateId, UserMsg and
 * RpCode. It also produces the accessor table that lets the runtime reach those fields by
 * reflection. Initialization runs in a fixed order: the runtime version check, parsing of the
 * embedded descriptor bytes, lookup of the first message type, the table, and finally feature
 * resolution. All of this lives in static fields written only during class initialization.
 */
package app.messages;

/**
 * Descriptor holder for {@code response_subscribe_to_bracket_updates.proto}.
 */
public final class ResponseSubscribeToBracketUpdatesProto extends
    com.google.protobuf.GeneratedFile {
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_rti_ResponseSubscribeToBracketUpdates_descriptor;
  static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_rti_ResponseSubscribeToBracketUpdates_fieldAccessorTable;

  private ResponseSubscribeToBracketUpdatesProto() {}
  static {
    // The literal arguments name the protobuf release this code was generated against; a runtime
    // that cannot serve that release throws here.
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 4,
      /* suffix= */ "",
      "ResponseSubscribeToBracketUpdatesProto");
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
      "\n+response_subscribe_to_bracket_updates.p" +
      "roto\022\003rti\"a\n!ResponseSubscribeToBracketUp" +
      "dates\022\025\n\013template_id\030\343\266\t \002(\005\022\022\n\010user_msg" +
      "\030\230\215\010 \003(\t\022\021\n\007rp_code\030\236\215\010 \003(\tB*B&ResponseSu" +
      "bscribeToBracketUpdatesProtoP\001"
    };
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    internal_static_rti_ResponseSubscribeToBracketUpdates_descriptor =
      getDescriptor().getMessageType(0);
    // The runtime turns each name, such as "UserMsg", into accessor method names like getUserMsg,
    // so the names must match the generated message class.
    internal_static_rti_ResponseSubscribeToBracketUpdates_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_rti_ResponseSubscribeToBracketUpdates_descriptor,
        new java.lang.String[] { "TemplateId", "UserMsg", "RpCode", });
    descriptor.resolveAllFeaturesImmutable();
  }
}
