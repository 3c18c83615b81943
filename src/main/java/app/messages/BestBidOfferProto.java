/*
 * Holds the protobuf descriptor for the BestBidOffer message and the reflection table that links
 * its fields to accessor methods. The static initializer runs once, on first use of the class: it
 * checks runtime compatibility, parses the embedded serialized descriptor, selects the message
 * type, builds the accessor table and then resolves features. Each step consumes the previous
 * step's result, so the order must be kept. getDescriptor is the public entry point, and the
 * descriptor and table fields are package-private so classes in this package can read them.
 */
package app.messages;

import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;

public final class BestBidOfferProto extends GeneratedFile {
  /**
   * Private so the class is never instantiated; it only carries static state.
   */
  private BestBidOfferProto() {}

  /**
   * The body is empty, so calling this leaves the registry unchanged.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {}

  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    // The cast makes the call resolve to the empty lite overload instead of recursing into this
    // method.
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return fileDescriptor;
  }
  /**
   * Not final because it is assigned inside the static block; it stays null until that block
   * reaches the build step.
   */
  private static  com.google.protobuf.Descriptors.FileDescriptor
      fileDescriptor;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_rti_BestBidOffer_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_rti_BestBidOffer_fieldAccessorTable;
  static {
    // Throws during class initialization if the protobuf runtime on the classpath is incompatible
    // with the version numbers given here, so a mismatch shows up on first use of this class.
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
        com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
        /* major= */ 4,
        /* minor= */ 33,
        /* patch= */ 4,
        /* suffix= */ "",
        "BestBidOfferProto");
    // Holds a single element: the adjacent literals are joined with + into one serialized
    // descriptor string.
    java.lang.String[] descriptorData = {
      "\n\024best_bid_offer.proto\022\003rti\"\333\003\n\014BestBid" +
      "Offer\022\025\n\013template_id\030\343\266\t \002(\005\022\020\n\006symbo" +
      "l\030\224\334\006 \001(\t\022\022\n\010exchange\030\225\334\006 \001(\t\022\027\n\rpresen" +
      "ce_bits\030\222\215\t \001(\r\022\024\n\nclear_bits\030\313\267\t \001(\r\022" +
      "\025\n\013is_snapshot\030\251\334\006 \001(\b\022\023\n\tbid_price\030\266\215\006" +
      " \001(\001\022\022\n\010bid_size\030\276\215\006 \001(\005\022\024\n\nbid_orders\030" +
      "\243\266\t \001(\005\022\033\n\021bid_implicit_size\030\363\271\t \001(\005\022\022" +
      "\n\010bid_time\030\252\217\006 \001(\t\022\023\n\task_price\030\271\215\006 \001(\001" +
      "\022\022\n\010ask_size\030\277\215\006 \001(\005\022\024\n\nask_orders\030\244\266\t \001" +
      "(\005\022\033\n\021ask_implicit_size\030\364\271\t \001(\005\022\022\n\010ask_t" +
      "ime\030\253\217\006 \001(\t\022\024\n\nlean_price\030\235\272\t \001(\001\022\017\n\005ss" +
      "boe\030\324\224\t \001(\005\022\017\n\005usecs\030\325\224\t \001(\005\"0\n\014Presence" +
      "Bits\022\007\n\003BID\020\001\022\007\n\003ASK\020\002\022\016\n\nLEAN_PRICE\020\004B\025B" +
      "\021BestBidOfferProtoP\001"
    };
    fileDescriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Index 0 selects the first message type of the parsed file; this depends on fileDescriptor
    // having been set by the statement above.
    internal_static_rti_BestBidOffer_descriptor =
      getDescriptor().getMessageType(0);
    // The nineteen names follow field order; each is the camel-case stem the table uses to find
    // accessor methods, e.g. TemplateId for getTemplateId.
    internal_static_rti_BestBidOffer_fieldAccessorTable = 
      new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
          internal_static_rti_BestBidOffer_descriptor,
          new java.lang.String[] { "TemplateId", "Symbol", "Exchange", "PresenceBits", "ClearBits", "IsSnapshot", "BidPrice", "BidSize", "BidOrders", "BidImplicitSize", "BidTime", "AskPrice", "AskSize", "AskOrders", "AskImplicitSize", "AskTime", "LeanPrice", "Ssboe", "Usecs", });
    // Runs last so that every descriptor built above is fully set up before any message code uses
    // it.
    fileDescriptor.resolveAllFeaturesImmutable();
  }
}
