/*
 * Supplies the protobuf schema for the LastTrade message: a trade's price, size and aggressor,
 * related exchange order ids, net and percent change, volume, VWAP, trade time and several
 * timestamp fields. Loading the class checks the runtime version, parses the serialized descriptor
 * and builds the accessor table from its first message type. getDescriptor and the package-visible
 * fields hand these out.
 */
package app.messages;

import com.google.protobuf.GeneratedFile;

public final class LastTradeProto extends GeneratedFile {
  /**
   * Not instantiable; all members are static.
   */
  private LastTradeProto() {}
  static {
    // Sits in an earlier static block so that an incompatible protobuf runtime throws during class
    // loading, before any descriptor parsing runs.
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 4,
      /* suffix= */ "",
      "LastTradeProto");
  }
  /**
   * No-op; a registry passed here is left as it was.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // Without the upcast, the call would bind to this same overload and recurse endlessly.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Set once during class initialization and readable from anywhere in app.messages.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_rti_LastTrade_descriptor;
  /**
   * The 23 names in the list below are matched to the descriptor's fields by position, so
   * inserting or reordering a name misaligns every field after it. For example, moving "Vwap"
   * ahead of "Volume" would bind each of those two names to the other's field.
   */
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_rti_LastTrade_fieldAccessorTable;

  /**
   * The first use triggers the static blocks, so callers see the built descriptor.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor of last_trade.proto.
    String[] descriptorData = {
      "\n\020last_trade.proto\022\003rti\"\260\005\n\tLastTrade\022\025\n\013" +
      "template_id\030\343\266\t \002(\005\022\020\n\006symbol\030\224\334\006 \001(\t\022\022\n" +
      "\010exchange\030\225\334\006 \001(\t\022\027\n\rpresence_bits\030\222\215\t \001" +
      "(\r\022\024\n\nclear_bits\030\313\267\t \001(\r\022\025\n\013is_snapshot\030" +
      "\251\334\006 \001(\010\022\025\n\013trade_price\030\246\215\006 \001(\001\022\024\n\ntrade_s" +
      "ize\030\322\216\006 \001(\005\0223\n\taggressor\030\203\353\006 \001(\0162\036.rti.L" +
      "astTrade.TransactionType\022\033\n\021exchange_orde" +
      "r_id\030\366\215\t \001(\t\022%\n\033aggressor_exchange_order_" +
      "id\030\221\270\t \001(\t\022\024\n\nnet_change\030\253\215\006 \001(\001\022\030\n\016perce" +
      "nt_change\030\330\215\006 \001(\001\022\020\n\006volume\030\300\215\006 \001(\004\022\016\n\004vw" +
      "ap\030\203\230\006 \001(\001\022\024\n\ntrade_time\030\233\220\006 \001(\t\022\017\n\005ssbo" +
      "e\030\324\224\t \001(\005\022\017\n\005usecs\030\325\224\t \001(\005\022\026\n\014source_ssb" +
      "oe\030\200\227\t \001(\005\022\026\n\014source_usecs\030\201\227\t \001(\005\022\026\n\014sou" +
      "rce_nsecs\030\204\227\t \001(\005\022\023\n\tjop_ssboe\030\310\230\t \001(\005\022\023" +
      "\n\tjop_nsecs\030\314\230\t \001(\005\"X\n\014PresenceBits\022\016\n\nL" +
      "AST_TRADE\020\001\022\016\n\nNET_CHANGE\020\002\022\022\n\016PRECENT_C" +
      "HANGE\020\004\022\n\n\006VOLUME\020\010\022\010\n\004VWAP\020\020\"$\n\017Transac" +
      "tionType\022\007\n\003BUY\020\001\022\010\n\004SELL\020\002B\022B\016LastTradeP" +
      "rotoP\001"
    };
    // No dependency descriptors are passed, so parsing relies on this string alone.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Takes the message at index 0 of the parsed file.
    internal_static_rti_LastTrade_descriptor =
      getDescriptor().getMessageType(0);
    internal_static_rti_LastTrade_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_rti_LastTrade_descriptor,
        new String[] { "TemplateId", "Symbol", "Exchange", "PresenceBits", "ClearBits", "IsSnapshot", "TradePrice", "TradeSize", "Aggressor", "ExchangeOrderId", "AggressorExchangeOrderId", "NetChange", "PercentChange", "Volume", "Vwap", "TradeTime", "Ssboe", "Usecs", "SourceSsboe", "SourceUsecs", "SourceNsecs", "JopSsboe", "JopNsecs", });
    // The final step, run after the table exists, settles the feature settings for the whole file.
    descriptor.resolveAllFeaturesImmutable();
  }
}
