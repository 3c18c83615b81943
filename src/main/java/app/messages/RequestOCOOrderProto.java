/*
 * Decodes an embedded serialized protobuf schema into a file descriptor when the class loads. It
 * then builds a reflection accessor table over the twenty-three fields of the schema's first
 * message type. A version check runs first, followed by decoding, message lookup, table
 * construction and feature resolution in sequence. The static fields hold the results for
 * getDescriptor and the rest of app.messages.
 */
package app.messages;

import com.google.protobuf.GeneratedFile;
import com.google.protobuf.RuntimeVersion;

public final class RequestOCOOrderProto extends GeneratedFile {
  /**
   * The constructor is private, so the class serves only as a static holder.
   */
  private RequestOCOOrderProto() {}
  static {
    // This runs ahead of the decoding block. If the protobuf runtime refuses code built at this
    // version, loading this class throws instead of parsing.
    RuntimeVersion.validateProtobufGencodeVersion(
      RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 4,
      /* suffix= */ "",
      "RequestOCOOrderProto");
  }
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Casts to the lite type and forwards to the overload above, whose empty body adds nothing.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    descriptor;
  static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      fieldAccessorTable;
  /**
   * Assigned once, in the static block below, before anything in this class reads it.
   */
  private static com.google.protobuf.Descriptors.FileDescriptor
      fileDescriptor;
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return fileDescriptor;
  }
  static {
    String[] descriptorData = {
      "\n\027request_oco_order.proto\022\003rti\"\353\006\n\017Reques" +
      "tOCOOrder\022\025\n\013template_id\030\343\266\t \002(\005\022\022\n\buser_" +
      "msg\030\230\215\010 \003(\t\022\022\n\buser_tag\030\207\264\t \003(\t\022\025\n\013window" +
      "_name\030\205\270\t \003(\t\022\020\n\006fcm_id\030\235\263\t \001(\t\022\017\n\005ib_id" +
      "\030\236\263\t \001(\t\022\024\n\naccount_id\030\230\263\t \001(\t\022\020\n\006symbol" +
      "\030\224\334\006 \003(\t\022\022\n\bexchange\030\225\334\006 \003(\t\022\022\n\bquantity\030" +
      "\204\353\006 \003(\005\022\017\n\005price\030\342\335\006 \003(\001\022\027\n\rtrigger_price\030" +
      "\377\215\t \003(\001\022@\n\020transaction_type\030\203\353\006 \003(\0162$.rt" +
      "i.RequestOCOOrder.TransactionType\0221\n\010dur" +
      "ation\030\205\353\006 \003(\0162\035.rti.RequestOCOOrder.Durat" +
      "ion\0224\n\nprice_type\030\210\353\006 \003(\0162\036.rti.RequestO" +
      "COOrder.PriceType\022\025\n\013trade_route\030\220\353\006 \003(\t\022" +
      "=\n\016manual_or_auto\030\326\270\t \003(\0162#.rti.RequestO" +
      "COOrder.OrderPlacement\022\027\n\rtrailing_stop\030" +
      "\207\313\t \003(\b\022\030\n\016trail_by_ticks\030\210\313\t \003(\005\022\033\n\021tra" +
      "il_by_price_id\030\211\313\t \003(\005\022\031\n\017cancel_at_ssbo" +
      "e\030\235\313\t \001(\005\022\031\n\017cancel_at_usecs\030\236\313\t \001(\005\022\033\n\021ca" +
      "ncel_after_secs\030\370\266\t \001(\005\"$\n\017TransactionTy" +
      "pe\022\007\n\003BUY\020\001\022\010\n\004SELL\020\002\".\n\010Duration\022\007\n\003DAY\020\001" +
      "\022\007\n\003GTC\020\002\022\007\n\003IOC\020\003\022\007\n\003FOK\020\004\"C\n\tPriceType" +
      "\022\t\n\005LIMIT\020\001\022\n\n\006MARKET\020\002\022\016\n\nSTOP_LIMIT\020\003\022\017" +
      "\n\013STOP_MARKET\020\004\"&\n\016OrderPlacement\022\n\n\006MAN" +
      "UAL\020\001\022\010\n\004AUTO\020\002B\030B\024RequestOCOOrderProtoP\001"
    };
    fileDescriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Reads fileDescriptor through getDescriptor, so it must come after the assignment just above.
    descriptor = getDescriptor().getMessageType(0);
    // Names pair with fields by position. This list ends at CancelAfterSecs and has no release or
    // if-touched entries, so it must follow this schema's own field order rather than the
    // RequestNewOrderProto list.
    fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        descriptor,
        new String[] { "TemplateId", "UserMsg", "UserTag", "WindowName", "FcmId", "IbId", "AccountId", "Symbol", "Exchange", "Quantity", "Price", "TriggerPrice", "TransactionType", "Duration", "PriceType", "TradeRoute", "ManualOrAuto", "TrailingStop", "TrailByTicks", "TrailByPriceId", "CancelAtSsboe", "CancelAtUsecs", "CancelAfterSecs", });
    // Freezes the resolved feature settings once both the descriptor and the table exist.
    fileDescriptor.resolveAllFeaturesImmutable();
  }
}
