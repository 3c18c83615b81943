/*
 * Supplies the protobuf file descriptor for an easy-to-borrow list response message. Its fields
 * are template id, user message, handler and response codes, broker dealer, symbol and symbol
 * name, available and needed quantities, and a borrowable flag. The runtime version is validated
 * first, then the embedded descriptor is parsed and message type 0 receives a field accessor
 * table. Feature resolution completes setup.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class ResponseEasyToBorrowListProto extends GeneratedFile {
  private ResponseEasyToBorrowListProto() {}
  static {
    // Textual order guarantees this check precedes descriptor parsing. An incompatible runtime
    // throws and prevents the class from initializing.
    RuntimeVersion.validateProtobufGencodeVersion(
      RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 4,
      /* suffix= */ "",
      "ResponseEasyToBorrowListProto");
  }
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Routed through a cast to the lite overload, which adds no extensions.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final Descriptors.Descriptor
    internal_static_rti_ResponseEasyToBorrowList_descriptor;
  static final GeneratedMessage.FieldAccessorTable
    internal_static_rti_ResponseEasyToBorrowList_fieldAccessorTable;

  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static Descriptors.FileDescriptor
      descriptor;

  static {
    // The literals concatenate into one serialized descriptor. If the bytes do not parse, class
    // initialization throws.
    String[] descriptorData = {
      "\n\"response_easy_to_borrow_list.proto\022\003rt" +
      "i\"\375\001\n\030ResponseEasyToBorrowList\022\025\n\013templa" +
      "te_id\030\343\266\t \002(\005\022\022\n\010user_msg\030\230\215\010 \003(\t\022\034\n\022rq_h" +
      "andler_rp_code\030\234\215\010 \003(\t\022\021\n\007rp_code\030\236\215\010 \003(\t" +
      "\022\027\n\rbroker_dealer\030\364\267\t \001(\t\022\020\n\006symbol\030\224\334\006 " +
      "\001(\t\022\025\n\013symbol_name\030\243\215\006 \001(\t\022\027\n\rqty_availab" +
      "le\030\365\267\t \001(\005\022\024\n\nqty_needed\030\366\267\t \001(\005\022\024\n\nborro" +
      "wable\030\221\336\006 \001(\bB!B\035ResponseEasyToBorrowList" +
      "ProtoP\001"
    };
    // No dependencies are passed, so this descriptor must be self-contained.
    descriptor = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        });
    internal_static_rti_ResponseEasyToBorrowList_descriptor =
      getDescriptor().getMessageType(0);
    // The ten camel-case names correspond by index to the descriptor's fields. Generated code
    // later resolves them to accessor methods on the message and builder classes.
    internal_static_rti_ResponseEasyToBorrowList_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_rti_ResponseEasyToBorrowList_descriptor,
        new String[] { "TemplateId", "UserMsg", "RqHandlerRpCode", "RpCode", "BrokerDealer", "Symbol", "SymbolName", "QtyAvailable", "QtyNeeded", "Borrowable", });
    // Called last so feature resolution runs over the fully assembled descriptor.
    descriptor.resolveAllFeaturesImmutable();
  }
}
