package app.messages;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class UpdateEasyToBorrowListProto extends GeneratedFile {
   static final Descriptor descriptor;
   static final GeneratedMessage.FieldAccessorTable fieldAccessorTable;
   private static FileDescriptor fileDescriptor;

   private UpdateEasyToBorrowListProto() {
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
      RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "UpdateEasyToBorrowListProto");
      fileDescriptor = FileDescriptor.internalBuildGeneratedFileFrom(
         new String[]{
            "\n update_easy_to_borrow_list.proto\u0012\u0003rti\"\u00b6\u0001\n\u0016UpdateEasyToBorrowList\u0012\u0015\n\u000btemplate_id\u0018\u00e3\u00b6\t \u0002(\u0005\u0012\u0017\n\rbroker_dealer\u0018\u00f4\u00b7\t \u0001(\t\u0012\u0010\n\u0006symbol\u0018\u0094\u00dc\u0006 \u0001(\t\u0012\u0015\n\u000bsymbol_name\u0018\u00a3\u008d\u0006 \u0001(\t\u0012\u0017\n\rqty_available\u0018\u00f5\u00b7\t \u0001(\u0005\u0012\u0014\n\nqty_needed\u0018\u00f6\u00b7\t \u0001(\u0005\u0012\u0014\n\nborrowable\u0018\u0091\u00de\u0006 \u0001(\bB\u001fB\u001bUpdateEasyToBorrowListProtoP\u0001"
         },
         new FileDescriptor[0]
      );
      descriptor = getDescriptor().getMessageType(0);
      fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
         descriptor, new String[]{"TemplateId", "BrokerDealer", "Symbol", "SymbolName", "QtyAvailable", "QtyNeeded", "Borrowable"}
      );
      fileDescriptor.resolveAllFeaturesImmutable();
   }
}
