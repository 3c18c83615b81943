/*
 * Provides the protobuf schema for OrderBook, which holds bid and ask prices, sizes, order counts
 * and implied sizes, along with presence bits, an update type and two time fields. Class loading
 * runs the version check, then parses the descriptor, picks message type 0 and builds a
 * fifteen-name accessor table from it. Nothing creates instances; everything is reached
 * statically.
 */
package app.messages;

import com.google.protobuf.GeneratedFile;

public final class OrderBookProto extends GeneratedFile {
  private OrderBookProto() {}
  static {
    // Must run before the descriptor block; an incompatible runtime stops class loading here with
    // an exception.
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 4,
      /* suffix= */ "",
      "OrderBookProto");
  }
  /**
   * The body is empty, so registries passed in gain no entries.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // Widened to the lite type so the empty overload is chosen; otherwise this method would call
    // itself.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Assigned once in the static block below and shared across the package.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_rti_OrderBook_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_rti_OrderBook_fieldAccessorTable;

  /**
   * Returns the file descriptor after class loading has run both static blocks.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor of order_book.proto.
    String[] descriptorData = {
      "\n\020order_book.proto\022\003rti\"\366\003\n\tOrderBook\022\025\n" +
      "\013template_id\030\343\266\t \002(\005\022\020\n\006symbol\030\224\334\006 \001(\t\022" +
      "\022\n\010exchange\030\225\334\006 \001(\t\022\027\n\rpresence_bits\030\222\215\t" +
      " \001(\r\0220\n\013update_type\030\250\317\t \001(\0162\031.rti.Order" +
      "Book.UpdateType\022\023\n\tbid_price\030\252\265\t \003(\001\022\022\n\b" +
      "bid_size\030\253\265\t \003(\005\022\024\n\nbid_orders\030\241\266\t \003(\005\022\027" +
      "\n\rimpl_bid_size\030\254\266\t \003(\005\022\023\n\task_price\030\254\265\t" +
      " \003(\001\022\022\n\bask_size\030\255\265\t \003(\005\022\024\n\nask_orders\030\242" +
      "\266\t \003(\005\022\027\n\rimpl_ask_size\030\257\266\t \003(\005\022\017\n\005ssbo" +
      "e\030\324\224\t \001(\005\022\017\n\005usecs\030\325\224\t \001(\005\" \n\014PresenceBi" +
      "ts\022\007\n\003BID\020\001\022\007\n\003ASK\020\002\"m\n\nUpdateType\022\024\n\020C" +
      "LEAR_ORDER_BOOK\020\001\022\013\n\007NO_BOOK\020\002\022\022\n\016SNAPSH" +
      "OT_IMAGE\020\003\022\t\n\005BEGIN\020\004\022\n\n\006MIDDLE\020\005\022\007\n\003END" +
      "\020\006\022\010\n\004SOLO\020\007B\022B\016OrderBookProtoP\001"
    };
    // The empty dependency array means no other file descriptor has to load before this one.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Position 0 is the first top-level message in the parsed file.
    internal_static_rti_OrderBook_descriptor =
      getDescriptor().getMessageType(0);
    // The bid names and the ask names each appear in the same order as their fields. Swapping
    // "BidSize" and "BidOrders", say, would make each accessor read the other's value.
    internal_static_rti_OrderBook_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_rti_OrderBook_descriptor,
        new String[] { "TemplateId", "Symbol", "Exchange", "PresenceBits", "UpdateType", "BidPrice", "BidSize", "BidOrders", "ImplBidSize", "AskPrice", "AskSize", "AskOrders", "ImplAskSize", "Ssboe", "Usecs", });
    // Applied last, so the resolved features cover every type built above.
    descriptor.resolveAllFeaturesImmutable();
  }
}
