/*
 * Parses, at class initialization, the embedded protobuf descriptor for RequestShowBrackets in
 * package rti and derives the message descriptor and field accessor table from it. The runtime
 * version check in the first static block runs before the parsing in the second, since Java runs
 * static initializers in source order.
 */
package app.messages;

public final class RequestShowBracketsProto extends com.google.protobuf.GeneratedFile {
  private RequestShowBracketsProto() {}
  static {
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 4,
      /* suffix= */ "",
      "RequestShowBracketsProto");
  }
  public static void registerExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // Delegates through a cast to the Lite overload, which is empty because the file declares no
    // extensions.
    registerExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_rti_RequestShowBrackets_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_rti_RequestShowBrackets_fieldAccessorTable;

  /**
   * Returns the file descriptor set during static initialization; any outside call first runs that
   * initialization.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    java.lang.String[] descriptorData = {
      "\n\033request_show_brackets.proto\022\003rti\"y\n\023Re" +
      "questShowBrackets\022\025\n\013template_id\030\343\266\t \002(\005\022" +
      "\022\n\010user_msg\030\230\215\010 \003(\t\022\020\n\006fcm_id\030\235\263\t \001(\t\022\017\n\005" +
      "ib_id\030\236\263\t \001(\t\022\024\n\naccount_id\030\230\263\t \001(\tB\034B\030R" +
      "equestShowBracketsProtoP\001"
    };
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    internal_static_rti_RequestShowBrackets_descriptor =
      getDescriptor().getMessageType(0);
    // Five camel-case stems for reflective accessor lookup, listed in the descriptor's field
    // order; adding a field to the schema needs a matching stem here.
    internal_static_rti_RequestShowBrackets_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_rti_RequestShowBrackets_descriptor,
        new java.lang.String[] { "TemplateId", "UserMsg", "FcmId", "IbId", "AccountId", });
    descriptor.resolveAllFeaturesImmutable();
  }
}
