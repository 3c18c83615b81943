package app.messages;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class TickBarProto extends GeneratedFile {
   static final Descriptor descriptor;
   static final GeneratedMessage.FieldAccessorTable fieldAccessorTable;
   private static FileDescriptor fileDescriptor;

   private TickBarProto() {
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
      RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "TickBarProto");
      fileDescriptor = FileDescriptor.internalBuildGeneratedFileFrom(
         new String[]{
            "\n\u000etick_bar.proto\u0012\u0003rti\"\u0095\u0004\n\u0007TickBar\u0012\u0015\n\u000btemplate_id\u0018\u00e3\u00b6\t \u0002(\u0005\u0012\u0010\n\u0006symbol\u0018\u0094\u00dc\u0006 \u0001(\t\u0012\u0012\n\bexchange\u0018\u0095\u00dc\u0006 \u0001(\t\u0012$\n\u0004type\u0018\u00a0\u00a3\u0007 \u0001(\u000e2\u0014.rti.TickBar.BarType\u0012+\n\bsub_type\u0018\u00a8\u00a3\u0007 \u0001(\u000e2\u0017.rti.TickBar.BarSubType\u0012\u0018\n\u000etype_specifier\u0018\u00c2\u0085\t \u0001(\t\u0012\u0014\n\nnum_trades\u0018\u00a4\u00a3\u0007 \u0001(\u0004\u0012\u0010\n\u0006volume\u0018\u00a5\u00a3\u0007 \u0001(\u0004\u0012\u0014\n\nbid_volume\u0018\u00ad\u00a3\u0007 \u0001(\u0004\u0012\u0014\n\nask_volume\u0018\u00ae\u00a3\u0007 \u0001(\u0004\u0012\u0014\n\nopen_price\u0018\u00b3\u008d\u0006 \u0001(\u0001\u0012\u0015\n\u000bclose_price\u0018\u00b5\u008d\u0006 \u0001(\u0001\u0012\u0014\n\nhigh_price\u0018\u00ac\u008d\u0006 \u0001(\u0001\u0012\u0013\n\tlow_price\u0018\u00ad\u008d\u0006 \u0001(\u0001\u0012!\n\u0017custom_session_open_ssm\u0018\u00a9\u00a3\u0007 \u0001(\u0005\u0012\u0018\n\u000edata_bar_ssboe\u0018\u00a2\u00a3\u0007 \u0003(\u0005\u0012\u0018\n\u000edata_bar_usecs\u0018\u00a3\u00a3\u0007 \u0003(\u0005\"6\n\u0007BarType\u0012\f\n\bTICK_BAR\u0010\u0001\u0012\r\n\tRANGE_BAR\u0010\u0002\u0012\u000e\n\nVOLUME_BAR\u0010\u0003\"%\n\nBarSubType\u0012\u000b\n\u0007REGULAR\u0010\u0001\u0012\n\n\u0006CUSTOM\u0010\u0002B\u0010B\fTickBarProtoP\u0001"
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
            "SubType",
            "TypeSpecifier",
            "NumTrades",
            "Volume",
            "BidVolume",
            "AskVolume",
            "OpenPrice",
            "ClosePrice",
            "HighPrice",
            "LowPrice",
            "CustomSessionOpenSsm",
            "DataBarSsboe",
            "DataBarUsecs"
         }
      );
      fileDescriptor.resolveAllFeaturesImmutable();
   }
}
