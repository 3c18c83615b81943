package app.messages;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class RequestUpdateStopBracketLevelProto extends GeneratedFile {
   private RequestUpdateStopBracketLevelProto() {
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
      RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "RequestUpdateStopBracketLevelProto");
      String[] descriptorData = new String[]{"\n'request_update_stop_bracket_level.proto\u0012\u0003rti\"\u00bf\u0001\n\u001dRequestUpdateStopBracketLevel\u0012\u0015\n\u000btemplate_id\u0018\u00e3\u00b6\t \u0002(\u0005\u0012\u0012\n\buser_msg\u0018\u0098\u008d\b \u0003(\t\u0012\u0010\n\u0006fcm_id\u0018\u009d\u00b3\t \u0001(\t\u0012\u000f\n\u0005ib_id\u0018\u009e\u00b3\t \u0001(\t\u0012\u0014\n\naccount_id\u0018\u0098\u00b3\t \u0001(\t\u0012\u0013\n\tbasket_id\u0018\u00dc\u00dd\u0006 \u0001(\t\u0012\u000f\n\u0005level\u0018\u0084\u00b5\t \u0001(\u0005\u0012\u0014\n\nstop_ticks\u0018\u00da\u00b6\t \u0001(\u0005B&B\"RequestUpdateStopBracketLevelProtoP\u0001"};
      fileDescriptor = com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new com.google.protobuf.Descriptors.FileDescriptor[0]);
      descriptor = getDescriptor().getMessageType(0);
      fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(descriptor, new String[]{"TemplateId", "UserMsg", "FcmId", "IbId", "AccountId", "BasketId", "Level", "StopTicks"});
      fileDescriptor.resolveAllFeaturesImmutable();
   }
}
