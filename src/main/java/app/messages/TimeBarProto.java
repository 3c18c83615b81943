package app.messages;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class TimeBarProto extends GeneratedFile {
   static final Descriptor descriptor;
   static final GeneratedMessage.FieldAccessorTable fieldAccessorTable;
   private static FileDescriptor fileDescriptor;

   private TimeBarProto() {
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
      RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "TimeBarProto");
      fileDescriptor = FileDescriptor.internalBuildGeneratedFileFrom(
         new String[]{
            "\n\u000etime_bar.proto\u0012\u0003rti\"\u00e9\u0003\n\u0007TimeBar\u0012\u0015\n\u000btemplate_id\u0018\u00e3\u00b6\t \u0002(\u0005\u0012\u0010\n\u0006symbol\u0018\u0094\u00dc\u0006 \u0001(\t\u0012\u0012\n\bexchange\u0018\u0095\u00dc\u0006 \u0001(\t\u0012$\n\u0004type\u0018\u00a0\u00a3\u0007 \u0001(\u000e2\u0014.rti.TimeBar.BarType\u0012\u0010\n\u0006period\u0018\u00c8\u00a2\u0007 \u0001(\t\u0012\u0010\n\u0006marker\u0018\u00bc\u00a2\u0007 \u0001(\u0005\u0012\u0014\n\nnum_trades\u0018\u00c5\u00a2\u0007 \u0001(\u0004\u0012\u0010\n\u0006volume\u0018\u00c6\u00a2\u0007 \u0001(\u0004\u0012\u0014\n\nbid_volume\u0018\u00cd\u00a2\u0007 \u0001(\u0004\u0012\u0014\n\nask_volume\u0018\u00ce\u00a2\u0007 \u0001(\u0004\u0012\u0014\n\nopen_price\u0018\u00b3\u008d\u0006 \u0001(\u0001\u0012\u0015\n\u000bclose_price\u0018\u00b5\u008d\u0006 \u0001(\u0001\u0012\u0014\n\nhigh_price\u0018\u00ac\u008d\u0006 \u0001(\u0001\u0012\u0013\n\tlow_price\u0018\u00ad\u008d\u0006 \u0001(\u0001\u0012\u001a\n\u0010settlement_price\u0018\u00e6\u008d\u0006 \u0001(\u0001\u0012\u001e\n\u0014has_settlement_price\u0018\u0092\u008d\t \u0001(\b\u0012%\n\u001bmust_clear_settlement_price\u0018\u00cb\u00b7\t \u0001(\b\"H\n\u0007BarType\u0012\u000e\n\nSECOND_BAR\u0010\u0001\u0012\u000e\n\nMINUTE_BAR\u0010\u0002\u0012\r\n\tDAILY_BAR\u0010\u0003\u0012\u000e\n\nWEEKLY_BAR\u0010\u0004B\u0010B\fTimeBarProtoP\u0001"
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
            "Type",
            "Period",
            "Marker",
            "NumTrades",
            "Volume",
            "BidVolume",
            "AskVolume",
            "OpenPrice",
            "ClosePrice",
            "HighPrice",
            "LowPrice",
            "SettlementPrice",
            "HasSettlementPrice",
            "MustClearSettlementPrice"
         }
      );
      fileDescriptor.resolveAllFeaturesImmutable();
   }
}
