/*
 * Creates, once per class load, the protobuf schema for an rti request message with the four
 * fields listed in the accessor table below. The version check, descriptor parse, message lookup
 * and accessor-table setup run strictly in this order. Parse, lookup and table setup each read
 * what the step before assigned, so reordering them breaks initialization.
 */
package app.messages;

public final class RequestSetRithmicMrktDataSelfCertStatusProto extends com.google.protobuf.GeneratedFile {
  private RequestSetRithmicMrktDataSelfCertStatusProto() {}
  static {
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 4,
      /* suffix= */ "",
      "RequestSetRithmicMrktDataSelfCertStatusProto");
  }
  /**
   * Adds nothing to the registry, since no extensions are declared in this file.
   */
  public static void registerExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The cast selects the overload above; calling with the ExtensionRegistry type would resolve
    // back to this method and recurse without end.
    registerExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_rti_RequestSetRithmicMrktDataSelfCertStatus_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_rti_RequestSetRithmicMrktDataSelfCertStatus_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    java.lang.String[] descriptorData = {
      "\n4request_set_rithmic_mrkt_data_self_cert_s" +
      "tatus.proto\022\003rti\"\222\001\n\'RequestSetRithmicMrk" +
      "tDataSelfCertStatus\022\025\n\013template_id\030\343\266\t \002" +
      "(\005\022\022\n\010user_msg\030\230\215\010 \003(\t\022\026\n\014agreement_id\030\277" +
      "\256\t \001(\t\022$\n\032market_data_usage_capacity\030\327\256\t" +
      " \001(\tB0B,RequestSetRithmicMrktDataSelfCer" +
      "tStatusProtoP\001"
    };
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    internal_static_rti_RequestSetRithmicMrktDataSelfCertStatus_descriptor =
      getDescriptor().getMessageType(0);
    // Each stem is turned into accessor method names looked up by reflection on the message class;
    // the order must follow the descriptor's field order.
    internal_static_rti_RequestSetRithmicMrktDataSelfCertStatus_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_rti_RequestSetRithmicMrktDataSelfCertStatus_descriptor,
        new java.lang.String[] { "TemplateId", "UserMsg", "AgreementId", "MarketDataUsageCapacity", });
    descriptor.resolveAllFeaturesImmutable();
  }
}
