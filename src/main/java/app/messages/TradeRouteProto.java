package app.messages;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class TradeRouteProto extends GeneratedFile {
   static final Descriptor descriptor;
   static final GeneratedMessage.FieldAccessorTable fieldAccessorTable;
   private static FileDescriptor fileDescriptor;

   private TradeRouteProto() {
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
      RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "TradeRouteProto");
      fileDescriptor = FileDescriptor.internalBuildGeneratedFileFrom(
         new String[]{
            "\n\u0011trade_route.proto\u0012\u0003rti\"\u0099\u0001\n\nTradeRoute\u0012\u0015\n\u000btemplate_id\u0018\u00e3\u00b6\t \u0002(\u0005\u0012\u0010\n\u0006fcm_id\u0018\u009d\u00b3\t \u0001(\t\u0012\u000f\n\u0005ib_id\u0018\u009e\u00b3\t \u0001(\t\u0012\u0012\n\bexchange\u0018\u0095\u00dc\u0006 \u0001(\t\u0012\u0015\n\u000btrade_route\u0018\u0090\u00eb\u0006 \u0001(\t\u0012\u0010\n\u0006status\u0018\u00cf\u0082\b \u0001(\t\u0012\u0014\n\nis_default\u0018\u00c1\u00b8\t \u0001(\bB\u0013B\u000fTradeRouteProtoP\u0001"
         },
         new FileDescriptor[0]
      );
      descriptor = getDescriptor().getMessageType(0);
      fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
         descriptor, new String[]{"TemplateId", "FcmId", "IbId", "Exchange", "TradeRoute", "Status", "IsDefault"}
      );
      fileDescriptor.resolveAllFeaturesImmutable();
   }
}
