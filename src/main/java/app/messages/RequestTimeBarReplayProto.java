package app.messages;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class RequestTimeBarReplayProto extends GeneratedFile {
   private RequestTimeBarReplayProto() {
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
      RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "RequestTimeBarReplayProto");
      String[] descriptorData = new String[]{"\n\u001drequest_time_bar_replay.proto\u0012\u0003rti\"\u00a4\u0004\n\u0014RequestTimeBarReplay\u0012\u0015\n\u000btemplate_id\u0018\u00e3\u00b6\t \u0002(\u0005\u0012\u0012\n\buser_msg\u0018\u0098\u008d\b \u0003(\t\u0012\u0010\n\u0006symbol\u0018\u0094\u00dc\u0006 \u0001(\t\u0012\u0012\n\bexchange\u0018\u0095\u00dc\u0006 \u0001(\t\u00125\n\bbar_type\u0018\u00a0\u00a3\u0007 \u0001(\u000e2!.rti.RequestTimeBarReplay.BarType\u0012\u0019\n\u000fbar_type_period\u0018\u00c8\u00a2\u0007 \u0001(\u0005\u0012\u0015\n\u000bstart_index\u0018\u00aa\u00ab\t \u0001(\u0005\u0012\u0016\n\ffinish_index\u0018\u00ab\u00ab\t \u0001(\u0005\u0012\u0018\n\u000euser_max_count\u0018\u00a4\u00b3\t \u0001(\u0005\u00128\n\tdirection\u0018\u0085\u008e\t \u0001(\u000e2#.rti.RequestTimeBarReplay.Direction\u00129\n\ntime_order\u0018\u00bb\u008e\t \u0001(\u000e2#.rti.RequestTimeBarReplay.TimeOrder\u0012\u0015\n\u000bresume_bars\u0018\u00aa\u00b0\t \u0001(\b\"H\n\u0007BarType\u0012\u000e\n\nSECOND_BAR\u0010\u0001\u0012\u000e\n\nMINUTE_BAR\u0010\u0002\u0012\r\n\tDAILY_BAR\u0010\u0003\u0012\u000e\n\nWEEKLY_BAR\u0010\u0004\" \n\tDirection\u0012\t\n\u0005FIRST\u0010\u0001\u0012\b\n\u0004LAST\u0010\u0002\"(\n\tTimeOrder\u0012\f\n\bFORWARDS\u0010\u0001\u0012\r\n\tBACKWARDS\u0010\u0002B\u001dB\u0019RequestTimeBarReplayProtoP\u0001"};
      fileDescriptor = com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new com.google.protobuf.Descriptors.FileDescriptor[0]);
      descriptor = getDescriptor().getMessageType(0);
      fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(descriptor, new String[]{"TemplateId", "UserMsg", "Symbol", "Exchange", "BarType", "BarTypePeriod", "StartIndex", "FinishIndex", "UserMaxCount", "Direction", "TimeOrder", "ResumeBars"});
      fileDescriptor.resolveAllFeaturesImmutable();
   }
}
