/*
 * Keeps the protobuf file descriptor for the rti message RequestShowAgreement, parsed from
 * embedded data in a static block that runs after the version check above it. The message class
 * reads its schema through getDescriptor and the two package-private static fields.
 */
package app.messages;

public final class RequestShowAgreementProto extends com.google.protobuf.GeneratedFile {
  private RequestShowAgreementProto() {}
  static {
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 4,
      /* suffix= */ "",
      "RequestShowAgreementProto");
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
    internal_static_rti_RequestShowAgreement_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_rti_RequestShowAgreement_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    java.lang.String[] descriptorData = {
      "\n\034request_show_agreement.proto\022\003rti\"Y\n\024R" +
      "equestShowAgreement\022\025\n\013template_id\030\343\266\t \002" +
      "(\005\022\022\n\010user_msg\030\230\215\010 \003(\t\022\026\n\014agreement_id\030\277\256" +
      "\t \001(\tB\035B\031RequestShowAgreementProtoP\001"
    };
    // No dependencies are passed because the schema imports no other file; an error in the
    // embedded data fails class initialization here.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // getMessageType(0) yields the first top-level message of the parsed file.
    internal_static_rti_RequestShowAgreement_descriptor =
      getDescriptor().getMessageType(0);
    // The accessor table resolves its methods by reflection from these stems, so they must match
    // the message class's accessor names and the field order.
    internal_static_rti_RequestShowAgreement_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_rti_RequestShowAgreement_descriptor,
        new java.lang.String[] { "TemplateId", "UserMsg", "AgreementId", });
    descriptor.resolveAllFeaturesImmutable();
  }
}
