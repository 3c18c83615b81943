package app.messages;

import com.google.protobuf.GeneratedFile;

public final class RequestAuxilliaryReferenceDataProto extends GeneratedFile {
  private RequestAuxilliaryReferenceDataProto() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }

  static final com.google.protobuf.Descriptors.Descriptor
    descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
    fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return fileDescriptor;
  }
  private static com.google.protobuf.Descriptors.FileDescriptor
      fileDescriptor;
  static {
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 4,
      /* suffix= */ "",
      "RequestAuxilliaryReferenceDataProto");
    java.lang.String[] descriptorData = {
      "\n'request_auxilliary_reference_data.proto\u0012\u0003rti\"q\n\u001eRequestAuxilliaryReferenceData\u0012\u0015\n\u000btemplate_id\u0018\u00e3\u00b6\t \u0002(\u0005\u0012\u0012\n\buser_msg\u0018\u0098\u008d\b \u0003(\t\u0012\u0010\n\u0006symbol\u0018\u0094\u00dc\u0006 \u0001(\t\u0012\u0012\n\bexchange\u0018\u0095\u00dc\u0006 \u0001(\tB'B#RequestAuxilliaryReferenceDataProtoP\u0001"
    };
    fileDescriptor = com.google.protobuf.Descriptors.FileDescriptor
        .internalBuildGeneratedFileFrom(descriptorData,
      new com.google.protobuf.Descriptors.FileDescriptor[] {
      });
    descriptor = getDescriptor().getMessageType(0);
    fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        descriptor,
        new java.lang.String[] { "TemplateId", "UserMsg", "Symbol", "Exchange", });
    fileDescriptor.resolveAllFeaturesImmutable();
  }
}
