/*
 * Sets up, at class load, the protobuf schema objects for the rti message whose descriptor this
 * file embeds, with fields TemplateId, UserMsg and SystemName. After a runtime version check, the
 * serialized descriptor is parsed and the first message type is looked up. A field accessor table
 * is then made for reflection-based field access.
 */
package app.messages;

public final class RequestRithmicSystemGatewayInfoProto extends com.google.protobuf.GeneratedFile {
  private RequestRithmicSystemGatewayInfoProto() {}
  static {
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 4,
      /* suffix= */ "",
      "RequestRithmicSystemGatewayInfoProto");
  }
  /**
   * Does nothing, since no extensions are declared here; the full-registry overload below also
   * ends in this call.
   */
  public static void registerExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_rti_RequestRithmicSystemGatewayInfo_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_rti_RequestRithmicSystemGatewayInfo_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    java.lang.String[] descriptorData = {
      "\n)request_rithmic_system_gateway_info.prot" +
      "o\022\003rti\"c\n\037RequestRithmicSystemGatewayInfo" +
      "\022\025\n\013template_id\030\343\266\t \002(\005\022\022\n\010user_msg\030\230\215\010 " +
      "\003(\t\022\025\n\013system_name\030\234\260\t \001(\tB(B$RequestRithm" +
      "icSystemGatewayInfoProtoP\001"
    };
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Index 0 is the first top-level message in the file; the accessor table below is built on
    // this descriptor, so this assignment must come first.
    internal_static_rti_RequestRithmicSystemGatewayInfo_descriptor =
      getDescriptor().getMessageType(0);
    internal_static_rti_RequestRithmicSystemGatewayInfo_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_rti_RequestRithmicSystemGatewayInfo_descriptor,
        new java.lang.String[] { "TemplateId", "UserMsg", "SystemName", });
    // Resolves feature settings across the file's descriptors last, once every lookup above is
    // done.
    descriptor.resolveAllFeaturesImmutable();
  }
}
