package app.messages;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class RequestDepthByOrderUpdatesProto extends GeneratedFile {
   private RequestDepthByOrderUpdatesProto() {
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
      RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "RequestDepthByOrderUpdatesProto");
      String[] descriptorData = new String[]{"\n$request_depth_by_order_updates.proto\u0012\u0003rti\"\u00eb\u0001\n\u001aRequestDepthByOrderUpdates\u0012\u0015\n\u000btemplate_id\u0018\u00e3\u00b6\t \u0002(\u0005\u0012\u0012\n\buser_msg\u0018\u0098\u008d\b \u0003(\t\u0012:\n\u0007request\u0018\u00a0\u008d\u0006 \u0001(\u000e2'.rti.RequestDepthByOrderUpdates.Request\u0012\u0010\n\u0006symbol\u0018\u0094\u00dc\u0006 \u0001(\t\u0012\u0012\n\bexchange\u0018\u0095\u00dc\u0006 \u0001(\t\u0012\u0015\n\u000bdepth_price\u0018\u00a5\u00b6\t \u0001(\u0001\")\n\u0007Request\u0012\r\n\tSUBSCRIBE\u0010\u0001\u0012\u000f\n\u000bUNSUBSCRIBE\u0010\u0002B#B\u001fRequestDepthByOrderUpdatesProtoP\u0001"};
      fileDescriptor = com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new com.google.protobuf.Descriptors.FileDescriptor[0]);
      descriptor = getDescriptor().getMessageType(0);
      fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(descriptor, new String[]{"TemplateId", "UserMsg", "Request", "Symbol", "Exchange", "DepthPrice"});
      fileDescriptor.resolveAllFeaturesImmutable();
   }
}
