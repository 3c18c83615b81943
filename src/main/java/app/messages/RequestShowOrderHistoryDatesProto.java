/*
 * Sets up the protobuf schema for RequestShowOrderHistoryDates, an rti message with only
 * TemplateId and UserMsg, once at class load. The version check comes first. The embedded
 * descriptor is then parsed with no imported files, its first message type is looked up, and a
 * field accessor table is built over that type.
 */
package app.messages;

public final class RequestShowOrderHistoryDatesProto extends com.google.protobuf.GeneratedFile {
  private RequestShowOrderHistoryDatesProto() {}
  static {
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 4,
      /* suffix= */ "",
      "RequestShowOrderHistoryDatesProto");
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
    internal_static_rti_RequestShowOrderHistoryDates_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_rti_RequestShowOrderHistoryDates_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // A single array element built from joined literals; its escapes encode the schema and must be
    // left as they are, or parsing fails or the schema changes.
    java.lang.String[] descriptorData = {
      "\n&request_show_order_history_dates.proto\022" +
      "\003rti\"I\n\034RequestShowOrderHistoryDates\022\025\n\013" +
      "template_id\030\343\266\t \002(\005\022\022\n\010user_msg\030\230\215\010 \003(\tB" +
      "%B!RequestShowOrderHistoryDatesProtoP\001"
    };
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    internal_static_rti_RequestShowOrderHistoryDates_descriptor =
      getDescriptor().getMessageType(0);
    internal_static_rti_RequestShowOrderHistoryDates_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_rti_RequestShowOrderHistoryDates_descriptor,
        new java.lang.String[] { "TemplateId", "UserMsg", });
    // Final step of initialization: resolves feature settings for all descriptors in this file so
    // later reads share one immutable result.
    descriptor.resolveAllFeaturesImmutable();
  }
}
