package app.messages;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class UserAccountUpdateProto extends GeneratedFile {
   static final Descriptor descriptor;
   static final GeneratedMessage.FieldAccessorTable fieldAccessorTable;
   private static FileDescriptor fileDescriptor;

   private UserAccountUpdateProto() {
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
      RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "UserAccountUpdateProto");
      fileDescriptor = FileDescriptor.internalBuildGeneratedFileFrom(
         new String[]{
            "\n\u0019user_account_update.proto\u0012\u0003rti\"\u008f\u0002\n\u0011UserAccountUpdate\u0012\u0015\n\u000btemplate_id\u0018\u00e3\u00b6\t \u0002(\u0005\u0012\u0015\n\u000bupdate_type\u0018\u00b0\u00b5\t \u0001(\t\u0012\u0015\n\u000baccess_type\u0018\u0090\u00b3\t \u0001(\t\u0012\u0018\n\u000esource_user_id\u0018\u0087\u00b5\t \u0001(\t\u0012\u000e\n\u0004user\u0018\u00bb\u00ff\u0007 \u0001(\t\u0012\u0010\n\u0006fcm_id\u0018\u009d\u00b3\t \u0001(\t\u0012\u000f\n\u0005ib_id\u0018\u009e\u00b3\t \u0001(\t\u0012\u0014\n\naccount_id\u0018\u0098\u00b3\t \u0001(\t\u0012\u0016\n\faccount_name\u0018\u0092\u00b3\t \u0001(\t\u0012\u0018\n\u000eaccount_status\u0018\u0093\u00b3\t \u0001(\t\u0012\u000f\n\u0005ssboe\u0018\u00d4\u0094\t \u0001(\u0005\u0012\u000f\n\u0005usecs\u0018\u00d5\u0094\t \u0001(\u0005B\u001aB\u0016UserAccountUpdateProtoP\u0001"
         },
         new FileDescriptor[0]
      );
      descriptor = getDescriptor().getMessageType(0);
      fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
         descriptor,
         new String[]{
            "TemplateId",
            "UpdateType",
            "AccessType",
            "SourceUserId",
            "User",
            "FcmId",
            "IbId",
            "AccountId",
            "AccountName",
            "AccountStatus",
            "Ssboe",
            "Usecs"
         }
      );
      fileDescriptor.resolveAllFeaturesImmutable();
   }
}
