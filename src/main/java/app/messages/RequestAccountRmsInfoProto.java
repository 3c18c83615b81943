package app.messages;

import com.google.protobuf.GeneratedFile;

public final class RequestAccountRmsInfoProto extends GeneratedFile {
  private RequestAccountRmsInfoProto() {}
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
      "RequestAccountRmsInfoProto");
    java.lang.String[] descriptorData = {
      "\n\u001erequest_account_rms_info.proto\u0012\u0003rti\"\u00e6\u0001\n\u0015RequestAccountRmsInfo\u0012\u0015\n\u000btemplate_id\u0018\u00e3\u00b6\t \u0002(\u0005\u0012\u0012\n\buser_msg\u0018\u0098\u008d\b \u0003(\t\u0012\u0010\n\u0006fcm_id\u0018\u009d\u00b3\t \u0001(\t\u0012\u000f\n\u0005ib_id\u0018\u009e\u00b3\t \u0001(\t\u00128\n\tuser_type\u0018\u00b4\u00b3\t \u0001(\u000e2#.rti.RequestAccountRmsInfo.UserType\"E\n\bUserType\u0012\u0011\n\rUSER_TYPE_FCM\u0010\u0001\u0012\u0010\n\fUSER_TYPE_IB\u0010\u0002\u0012\u0014\n\u0010USER_TYPE_TRADER\u0010\u0003B\u001eB\u001aRequestAccountRmsInfoProtoP\u0001"
    };
    fileDescriptor = com.google.protobuf.Descriptors.FileDescriptor
        .internalBuildGeneratedFileFrom(descriptorData,
      new com.google.protobuf.Descriptors.FileDescriptor[] {
      });
    descriptor = getDescriptor().getMessageType(0);
    fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        descriptor,
        new java.lang.String[] { "TemplateId", "UserMsg", "FcmId", "IbId", "UserType", });
    fileDescriptor.resolveAllFeaturesImmutable();
  }
}
