/*
 * Holds the protobuf descriptor for a response message with TemplateId, UserMsg and RpCode fields.
 * A first static block checks the runtime against the generated code's version. A second block
 * parses the embedded descriptor, selects its first message type and builds the accessor table the
 * message class uses for reflection. All state is static and set once during class initialization.
 */
package app.messages;

/**
 * Descriptor holder for {@code response_show_orders.proto}.
 */
public final class ResponseShowOrdersProto extends
    com.google.protobuf.GeneratedFile {
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_rti_ResponseShowOrders_descriptor;
  static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_rti_ResponseShowOrders_fieldAccessorTable;

  /**
   * The private constructor keeps the class from being instantiated; it only carries static state.
   */
  private ResponseShowOrdersProto() {}
  static {
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 4,
      /* suffix= */ "",
      "ResponseShowOrdersProto");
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
      "\n\032response_show_orders.proto\022\003rti\"R\n\022Resp" +
      "onseShowOrders\022\025\n\013template_id\030\343\266\t \002(\005\022\022" +
      "\n\010user_msg\030\230\215\010 \003(\t\022\021\n\007rp_code\030\236\215\010 \003(\tB\033B" +
      "\027ResponseShowOrdersProtoP\001"
    };
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    internal_static_rti_ResponseShowOrders_descriptor =
      getDescriptor().getMessageType(0);
    // The names are the camel-case forms of the fields, in declaration order. A name that is out
    // of order or misspelled would bind accessors to the wrong field or fail lookup when the table
    // is first used.
    internal_static_rti_ResponseShowOrders_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_rti_ResponseShowOrders_descriptor,
        new java.lang.String[] { "TemplateId", "UserMsg", "RpCode", });
    descriptor.resolveAllFeaturesImmutable();
  }
}
