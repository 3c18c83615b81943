/*
 * Builds and exposes the protobuf schema for the InstrumentPnLPositionUpdate message, which
 * carries account identifiers, fill and order quantities, day profit-and-loss figures, option
 * values and position totals for one instrument. When the class loads, its static blocks run in
 * source order. The runtime version check comes first. Then the descriptor is parsed from its
 * serialized form, and its first message type is paired with a field accessor table. Callers reach
 * the results through getDescriptor and the two package-level fields, since the private
 * constructor means no instance is ever created.
 */
package app.messages;

import com.google.protobuf.GeneratedFile;

public final class InstrumentPnLPositionUpdateProto extends GeneratedFile {
  /**
   * Private, so the class serves only as a holder of static schema data.
   */
  private InstrumentPnLPositionUpdateProto() {}
  static {
    // This runs before the descriptor block below. A protobuf runtime that cannot serve code built
    // for version 4.33.4 therefore throws during class loading, rather than failing later in a
    // harder-to-trace way.
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 4,
      /* suffix= */ "",
      "InstrumentPnLPositionUpdateProto");
  }
  /**
   * Nothing is registered here, so any registry passed in is left unchanged.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Accepts the full registry type for callers that hold one.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The cast makes overload resolution pick the lite variant; without it, this call would
    // resolve to itself and recurse until the stack overflows.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Descriptor of the message type at index 0. It is assigned once in the static block below and
   * is readable by other classes in the package.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_rti_InstrumentPnLPositionUpdate_descriptor;
  /**
   * Maps the 33 camel-case field names listed below onto that descriptor's fields by position. The
   * list order must follow the field declaration order, or accessors would bind to the wrong
   * fields.
   */
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_rti_InstrumentPnLPositionUpdate_fieldAccessorTable;

  /**
   * Calling this loads the class, which runs both static blocks before the value is returned.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor of instrument_pnl_position_update.proto.
    String[] descriptorData = {
      "\n$instrument_pnl_position_update.proto\022\003" +
      "rti\"\347\006\n\033InstrumentPnLPositionUpdate\022\025\n\013t" +
      "emplate_id\030\343\266\t \002(\005\022\025\n\013is_snapshot\030\251\334\006 " +
      "\001(\010\022\020\n\006fcm_id\030\235\263\t \001(\t\022\017\n\005ib_id\030\236\263\t \001(\t\022" +
      "\024\n\naccount_id\030\230\263\t \001(\t\022\020\n\006symbol\030\224\334\006 \001(\t" +
      "\022\022\n\010exchange\030\225\334\006 \001(\t\022\026\n\014product_code\030\215\223\006" +
      " \001(\t\022\031\n\017instrument_type\030\244\334\006 \001(\t\022\026\n\014fill_" +
      "buy_qty\030\271\263\t \001(\005\022\027\n\rfill_sell_qty\030\272\263\t \001(" +
      "\005\022\027\n\rorder_buy_qty\030\265\263\t \001(\005\022\030\n\016order_sell" +
      "_qty\030\266\263\t \001(\005\022\021\n\007buy_qty\030\224\265\t \001(\005\022\022\n\010sell_q" +
      "ty\030\225\265\t \001(\005\022\035\n\023avg_open_fill_price\030\302\266\t \001(\001" +
      "\022\026\n\014day_open_pnl\030\202\322\t \001(\001\022\030\n\016day_closed_pn" +
      "l\030\203\322\t \001(\001\022\021\n\007day_pnl\030\204\322\t \001(\001\022\035\n\023day_open" +
      "_pnl_offset\030\205\322\t \001(\001\022\037\n\025day_closed_pnl_off" +
      "set\030\206\322\t \001(\001\022\026\n\014mtm_security\030\227\265\t \001(\t\022!\n\027ope" +
      "n_long_options_value\030\261\313\t \001(\t\022\"\n\030open_sho" +
      "rt_options_value\030\262\313\t \001(\t\022\036\n\024closed_optio" +
      "ns_value\030\263\313\t \001(\t\022\036\n\024option_cash_reserved" +
      "\030\267\313\t \001(\t\022\033\n\021open_position_pnl\030\241\312\t \001(\t\022 \n" +
      "\026open_position_quantity\030\242\312\t \001(\005\022\035\n\023closed" +
      "_position_pnl\030\243\312\t \001(\t\022\"\n\030closed_position" +
      "_quantity\030\244\312\t \001(\005\022\026\n\014net_quantity\030\247\312\t \001(" +
      "\005\022\017\n\005ssboe\030\324\224\t \001(\005\022\017\n\005usecs\030\325\224\t \001(\005B$B Inst" +
      "rumentPnLPositionUpdateProtoP\001"
    };
    // Parses the serialized data into a file descriptor. The empty array means the schema imports
    // no other files, so no other descriptor has to be loaded first.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Index 0 selects the first top-level message in the parsed file.
    internal_static_rti_InstrumentPnLPositionUpdate_descriptor =
      getDescriptor().getMessageType(0);
    // Needs the message descriptor from the previous step, so these two assignments cannot swap
    // places.
    internal_static_rti_InstrumentPnLPositionUpdate_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_rti_InstrumentPnLPositionUpdate_descriptor,
        new String[] { "TemplateId", "IsSnapshot", "FcmId", "IbId", "AccountId", "Symbol", "Exchange", "ProductCode", "InstrumentType", "FillBuyQty", "FillSellQty", "OrderBuyQty", "OrderSellQty", "BuyQty", "SellQty", "AvgOpenFillPrice", "DayOpenPnl", "DayClosedPnl", "DayPnl", "DayOpenPnlOffset", "DayClosedPnlOffset", "MtmSecurity", "OpenLongOptionsValue", "OpenShortOptionsValue", "ClosedOptionsValue", "OptionCashReserved", "OpenPositionPnl", "OpenPositionQuantity", "ClosedPositionPnl", "ClosedPositionQuantity", "NetQuantity", "Ssboe", "Usecs", });
    // Resolves the schema's feature settings once every object above exists, leaving them fixed
    // for later readers.
    descriptor.resolveAllFeaturesImmutable();
  }
}
