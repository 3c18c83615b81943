package app.messages;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class ResponseAcceptAgreementProto extends GeneratedFile {
   private ResponseAcceptAgreementProto() {
   }

   public static void registerAllExtensions(ExtensionRegistryLite registry) {
   }

   public static void registerAllExtensions(ExtensionRegistry registry) {
      registerAllExtensions((ExtensionRegistryLite)registry);
   }

   public static com.google.protobuf.Descriptors.FileDescriptor getDescriptor() {
      return fileDescriptor;
   }

   private static com.google.protobuf.Descriptors.FileDescriptor fileDescriptor;

   static final Descriptor descriptor;
   static final GeneratedMessage.FieldAccessorTable fieldAccessorTable;

   static {
      RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "ResponseAcceptAgreementProto");
      String[] descriptorData = new String[]{"\n\u001fresponse_accept_agreement.proto\u0012\u0003rti\"W\n\u0017ResponseAcceptAgreement\u0012\u0015\n\u000btemplate_id\u0018\u00e3\u00b6\t \u0002(\u0005\u0012\u0012\n\buser_msg\u0018\u0098\u008d\b \u0003(\t\u0012\u0011\n\u0007rp_code\u0018\u009e\u008d\b \u0003(\tB B\u001cResponseAcceptAgreementProtoP\u0001"};
      fileDescriptor = com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new com.google.protobuf.Descriptors.FileDescriptor[0]);
      descriptor = getDescriptor().getMessageType(0);
      fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(descriptor, new String[]{"TemplateId", "UserMsg", "RpCode"});
      fileDescriptor.resolveAllFeaturesImmutable();
   }
}
