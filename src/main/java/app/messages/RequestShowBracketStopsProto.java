/*
 * Initializes, when the class loads, the protobuf descriptor objects for RequestShowBracketStops,
 * a message whose accessor table lists five fields. A version check makes up the first static
 * block. The second parses the embedded descriptor, selects its first message type and builds the
 * accessor table that the message class uses for reflective field access.
 */
package app.messages;

public final class RequestShowBracketStopsProto extends com.google.protobuf.GeneratedFile {
  private RequestShowBracketStopsProto() {}
  static {
    // A version mismatch with the protobuf runtime throws here, so nothing below runs.
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 4,
      /* suffix= */ "",
      "RequestShowBracketStopsProto");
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
    internal_static_rti_RequestShowBracketStops_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_rti_RequestShowBracketStops_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The joined literals form the one serialized descriptor this file parses; it names the same
    // five fields that RequestShowBracketsProto's accessor table lists.
    java.lang.String[] descriptorData = {
      "\n request_show_bracket_stops.proto\022\003rti\"}" +
      "\n\027RequestShowBracketStops\022\025\n\013template_id\030" +
      "\343\266\t \002(\005\022\022\n\010user_msg\030\230\215\010 \003(\t\022\020\n\006fcm_id\030\235\263" +
      "\t \001(\t\022\017\n\005ib_id\030\236\263\t \001(\t\022\024\n\naccount_id\030\230\263\t" +
      " \001(\tB B\034RequestShowBracketStopsProtoP\001"
    };
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    internal_static_rti_RequestShowBracketStops_descriptor =
      getDescriptor().getMessageType(0);
    internal_static_rti_RequestShowBracketStops_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_rti_RequestShowBracketStops_descriptor,
        new java.lang.String[] { "TemplateId", "UserMsg", "FcmId", "IbId", "AccountId", });
    // Called last, after the descriptor and accessor table exist, to fix resolved feature settings
    // for the whole file.
    descriptor.resolveAllFeaturesImmutable();
  }
}
