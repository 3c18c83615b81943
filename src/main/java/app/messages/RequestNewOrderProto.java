/*
 * Builds a protobuf file descriptor once, when the class loads, from an embedded serialized
 * schema. It also builds a reflection accessor table over the thirty fields of the schema's first
 * message type. The first static block checks runtime compatibility. The second decodes the
 * schema, takes message 0, binds accessor names to it and resolves features, in that order. The
 * results stay in static fields that getDescriptor and other classes in app.messages read.
 */
package app.messages;

import com.google.protobuf.GeneratedFile;
import com.google.protobuf.RuntimeVersion;

public final class RequestNewOrderProto extends GeneratedFile {
  private RequestNewOrderProto() {}
  static {
    // Static blocks run in textual order, so this check happens before any decoding. If the
    // protobuf runtime on the classpath rejects code built at this version, class initialization
    // fails with an exception.
    RuntimeVersion.validateProtobufGencodeVersion(
      RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 4,
      /* suffix= */ "",
      "RequestNewOrderProto");
  }
  /**
   * The body is empty, so any registry passed in, null included, comes back unchanged.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * ExtensionRegistry extends the lite registry, so this overload only casts and forwards. Both
   * entry points therefore behave the same way.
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
  private static com.google.protobuf.Descriptors.FileDescriptor
      fileDescriptor;
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return fileDescriptor;
  }
  static {
    // The serialized schema is split into string chunks that the runtime concatenates and parses
    // as bytes. Changing any escape changes the decoded schema, so the chunks must stay exactly as
    // they are.
    String[] descriptorData = {
      "\n\027request_new_order.proto\022\003rti\"\200\013\n\017Reques" +
      "tNewOrder\022\025\n\013template_id\030\343\266\t \002(\005\022\022\n\buser" +
      "_msg\030\230\215\010 \003(\t\022\022\n\buser_tag\030\207\264\t \001(\t\022\025\n\013win" +
      "dow_name\030\205\270\t \001(\t\022\020\n\006fcm_id\030\235\263\t \001(\t\022\017\n\005i" +
      "b_id\030\236\263\t \001(\t\022\024\n\naccount_id\030\230\263\t \001(\t\022\020\n\006s" +
      "ymbol\030\224\334\006 \001(\t\022\022\n\bexchange\030\225\334\006 \001(\t\022\022\n\bqua" +
      "ntity\030\204\353\006 \001(\005\022\017\n\005price\030\342\335\006 \001(\001\022\027\n\rtrigger" +
      "_price\030\377\215\t \001(\001\022@\n\020transaction_type\030\203\353\006 \001" +
      "(\0162$.rti.RequestNewOrder.TransactionType" +
      "\0221\n\010duration\030\205\353\006 \001(\0162\035.rti.RequestNewOrde" +
      "r.Duration\0224\n\nprice_type\030\210\353\006 \001(\0162\036.rti.R" +
      "equestNewOrder.PriceType\022\025\n\013trade_route\030" +
      "\220\353\006 \001(\t\022=\n\016manual_or_auto\030\326\270\t \001(\0162#.rti." +
      "RequestNewOrder.OrderPlacement\022\027\n\rtraili" +
      "ng_stop\030\207\313\t \001(\b\022\030\n\016trail_by_ticks\030\210\313\t \001(\005" +
      "\022\033\n\021trail_by_price_id\030\211\313\t \001(\005\022\032\n\020release_a" +
      "t_ssboe\030\367\266\t \001(\005\022\032\n\020release_at_usecs\030\265\267\t \001" +
      "(\005\022\031\n\017cancel_at_ssboe\030\235\313\t \001(\005\022\031\n\017cancel_a" +
      "t_usecs\030\236\313\t \001(\005\022\033\n\021cancel_after_secs\030\370\266\t " +
      "\001(\005\022\033\n\021if_touched_symbol\030\323\266\t \001(\t\022\035\n\023if_tou" +
      "ched_exchange\030\324\266\t \001(\t\022>\n\024if_touched_cond" +
      "ition\030\325\266\t \001(\0162\036.rti.RequestNewOrder.Cond" +
      "ition\022A\n\026if_touched_price_field\030\326\266\t \001(\0162\037" +
      ".rti.RequestNewOrder.PriceField\022\032\n\020if_to" +
      "uched_price\030\240\260\t \001(\001\"$\n\017TransactionType\022\007\n" +
      "\003BUY\020\001\022\010\n\004SELL\020\002\"&\n\016OrderPlacement\022\n\n\006MAN" +
      "UAL\020\001\022\010\n\004AUTO\020\002\".\n\010Duration\022\007\n\003DAY\020\001\022\007\n\003G" +
      "TC\020\002\022\007\n\003IOC\020\003\022\007\n\003FOK\020\004\"p\n\tPriceType\022\t\n\005LI" +
      "MIT\020\001\022\n\n\006MARKET\020\002\022\016\n\nSTOP_LIMIT\020\003\022\017\n\013STOP" +
      "_MARKET\020\004\022\025\n\021MARKET_IF_TOUCHED\020\005\022\024\n\020LIMIT" +
      "_IF_TOUCHED\020\006\"M\n\nPriceField\022\r\n\tBID_PRICE" +
      "\020\001\022\017\n\013OFFER_PRICE\020\002\022\017\n\013TRADE_PRICE\020\003\022\016\n\nLE" +
      "AN_PRICE\020\004\"\203\001\n\tCondition\022\014\n\010EQUAL_TO\020\001\022" +
      "\020\n\014NOT_EQUAL_TO\020\002\022\020\n\014GREATER_THAN\020\003\022\031\n\025GR" +
      "EATER_THAN_EQUAL_TO\020\004\022\017\n\013LESSER_THAN\020\005\022\030\n" +
      "\024LESSER_THAN_EQUAL_TO\020\006B\030B\024RequestNewOrde" +
      "rProtoP\001"
    };
    // The empty array means the schema imports no other file. A schema that did import one would
    // need that file's descriptor listed here for the build to succeed.
    fileDescriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // This works only because fileDescriptor was assigned in the previous statement; index 0 is
    // the first top-level message.
    descriptor = getDescriptor().getMessageType(0);
    // The table pairs these camel-case names with the message's fields by position, so their order
    // must match the schema's field order exactly. A missing or swapped name would bind accessors
    // to the wrong field.
    fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        descriptor,
        new String[] { "TemplateId", "UserMsg", "UserTag", "WindowName", "FcmId", "IbId", "AccountId", "Symbol", "Exchange", "Quantity", "Price", "TriggerPrice", "TransactionType", "Duration", "PriceType", "TradeRoute", "ManualOrAuto", "TrailingStop", "TrailByTicks", "TrailByPriceId", "ReleaseAtSsboe", "ReleaseAtUsecs", "CancelAtSsboe", "CancelAtUsecs", "CancelAfterSecs", "IfTouchedSymbol", "IfTouchedExchange", "IfTouchedCondition", "IfTouchedPriceField", "IfTouchedPrice", });
    // This runs last, so feature settings are resolved and frozen for every descriptor in the file
    // before any other code sees them.
    fileDescriptor.resolveAllFeaturesImmutable();
  }
}
