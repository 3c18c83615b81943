package app.messages;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class RequestTimeBarUpdateProto extends GeneratedFile {
   private RequestTimeBarUpdateProto() {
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
      RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "RequestTimeBarUpdateProto");
      String[] descriptorData = new String[]{"\n\u001drequest_time_bar_update.proto\u0012\u0003rti\"\u00e4\u0002\n\u0014RequestTimeBarUpdate\u0012\u0015\n\u000btemplate_id\u0018\u00e3\u00b6\t \u0002(\u0005\u0012\u0012\n\buser_msg\u0018\u0098\u008d\b \u0003(\t\u0012\u0010\n\u0006symbol\u0018\u0094\u00dc\u0006 \u0001(\t\u0012\u0012\n\bexchange\u0018\u0095\u00dc\u0006 \u0001(\t\u00124\n\u0007request\u0018\u00a0\u008d\u0006 \u0001(\u000e2!.rti.RequestTimeBarUpdate.Request\u00125\n\bbar_type\u0018\u00a0\u00a3\u0007 \u0001(\u000e2!.rti.RequestTimeBarUpdate.BarType\u0012\u0019\n\u000fbar_type_period\u0018\u00c8\u00a2\u0007 \u0001(\u0005\"H\n\u0007BarType\u0012\u000e\n\nSECOND_BAR\u0010\u0001\u0012\u000e\n\nMINUTE_BAR\u0010\u0002\u0012\r\n\tDAILY_BAR\u0010\u0003\u0012\u000e\n\nWEEKLY_BAR\u0010\u0004\")\n\u0007Request\u0012\r\n\tSUBSCRIBE\u0010\u0001\u0012\u000f\n\u000bUNSUBSCRIBE\u0010\u0002B\u001dB\u0019RequestTimeBarUpdateProtoP\u0001"};
      fileDescriptor = com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new com.google.protobuf.Descriptors.FileDescriptor[0]);
      descriptor = getDescriptor().getMessageType(0);
      fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(descriptor, new String[]{"TemplateId", "UserMsg", "Symbol", "Exchange", "Request", "BarType", "BarTypePeriod"});
      fileDescriptor.resolveAllFeaturesImmutable();
   }
}
