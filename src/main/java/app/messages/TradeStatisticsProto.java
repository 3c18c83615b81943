package app.messages;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class TradeStatisticsProto extends GeneratedFile {
   static final Descriptor descriptor;
   static final GeneratedMessage.FieldAccessorTable fieldAccessorTable;
   private static FileDescriptor fileDescriptor;

   private TradeStatisticsProto() {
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
      RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "TradeStatisticsProto");
      fileDescriptor = FileDescriptor.internalBuildGeneratedFileFrom(
         new String[]{
            "\n\u0016trade_statistics.proto\u0012\u0003rti\"\u0096\u0003\n\u000fTradeStatistics\u0012\u0015\n\u000btemplate_id\u0018\u00e3\u00b6\t \u0002(\u0005\u0012\u0010\n\u0006symbol\u0018\u0094\u00dc\u0006 \u0001(\t\u0012\u0012\n\bexchange\u0018\u0095\u00dc\u0006 \u0001(\t\u0012\u0017\n\rpresence_bits\u0018\u0092\u008d\t \u0001(\r\u0012\u0014\n\nclear_bits\u0018\u00cb\u00b7\t \u0001(\r\u0012\u0015\n\u000bis_snapshot\u0018\u00a9\u00dc\u0006 \u0001(\b\u0012\u0014\n\nopen_price\u0018\u00b3\u008d\u0006 \u0001(\u0001\u0012\u0014\n\nhigh_price\u0018\u00ac\u008d\u0006 \u0001(\u0001\u0012\u0013\n\tlow_price\u0018\u00ad\u008d\u0006 \u0001(\u0001\u0012\u000f\n\u0005ssboe\u0018\u00d4\u0094\t \u0001(\u0005\u0012\u000f\n\u0005usecs\u0018\u00d5\u0094\t \u0001(\u0005\u0012\u0016\n\fsource_ssboe\u0018\u0080\u0097\t \u0001(\u0005\u0012\u0016\n\fsource_usecs\u0018\u0081\u0097\t \u0001(\u0005\u0012\u0016\n\fsource_nsecs\u0018\u0084\u0097\t \u0001(\u0005\u0012\u0013\n\tjop_ssboe\u0018\u00c8\u0098\t \u0001(\u0005\u0012\u0013\n\tjop_nsecs\u0018\u00cc\u0098\t \u0001(\u0005\"+\n\fPresenceBits\u0012\b\n\u0004OPEN\u0010\u0001\u0012\b\n\u0004HIGH\u0010\u0002\u0012\u0007\n\u0003LOW\u0010\u0004B\u0018B\u0014TradeStatisticsProtoP\u0001"
         },
         new FileDescriptor[0]
      );
      descriptor = getDescriptor().getMessageType(0);
      fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
         descriptor,
         new String[]{
            "TemplateId",
            "Symbol",
            "Exchange",
            "PresenceBits",
            "ClearBits",
            "IsSnapshot",
            "OpenPrice",
            "HighPrice",
            "LowPrice",
            "Ssboe",
            "Usecs",
            "SourceSsboe",
            "SourceUsecs",
            "SourceNsecs",
            "JopSsboe",
            "JopNsecs"
         }
      );
      fileDescriptor.resolveAllFeaturesImmutable();
   }
}
