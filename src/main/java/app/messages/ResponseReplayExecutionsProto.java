package app.messages;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class ResponseReplayExecutionsProto extends GeneratedFile {
   static final Descriptor descriptor;
   static final GeneratedMessage.FieldAccessorTable fieldAccessorTable;
   private static FileDescriptor fileDescriptor;

   private ResponseReplayExecutionsProto() {
   }

   public static void registerAllExtensions(ExtensionRegistryLite registry) {
   }

   public static void registerAllExtensions(ExtensionRegistry registry) {
      registerAllExtensions((ExtensionRegistryLite)registry);
   }

   public static FileDescriptor getDescriptor() {
      return fileDescriptor;
   }

   static {
      RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "ResponseReplayExecutionsProto");
      fileDescriptor = FileDescriptor.internalBuildGeneratedFileFrom(
         new String[]{
            "\n response_replay_executions.proto\u0012\u0003rti\"X\n\u0018ResponseReplayExecutions\u0012\u0015\n\u000btemplate_id\u0018\u00e3\u00b6\t \u0002(\u0005\u0012\u0012\n\buser_msg\u0018\u0098\u008d\b \u0003(\t\u0012\u0011\n\u0007rp_code\u0018\u009e\u008d\b \u0003(\tB!B\u001dResponseReplayExecutionsProtoP\u0001"
         },
         new FileDescriptor[0]
      );
      descriptor = getDescriptor().getMessageType(0);
      fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(descriptor, new String[]{"TemplateId", "UserMsg", "RpCode"});
      fileDescriptor.resolveAllFeaturesImmutable();
   }
}
