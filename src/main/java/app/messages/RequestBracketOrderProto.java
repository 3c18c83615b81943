package app.messages;

import com.google.protobuf.GeneratedFile;

public final class RequestBracketOrderProto extends GeneratedFile {
  private RequestBracketOrderProto() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }

  static final com.google.protobuf.Descriptors.Descriptor
    descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
    fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return fileDescriptor;
  }
  private static com.google.protobuf.Descriptors.FileDescriptor
      fileDescriptor;
  static {
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 4,
      /* suffix= */ "",
      "RequestBracketOrderProto");
    java.lang.String[] descriptorData = {
      "\n\u001brequest_bracket_order.proto\u0012\u0003rti\"\u009c\u0011\n\u0013RequestBracketOrder\u0012\u0015\n\u000btemplate_id\u0018\u00e3\u00b6\t \u0002(\u0005\u0012\u0012\n\buser_msg\u0018\u0098\u008d\b \u0003(\t\u0012\u0012\n\buser_tag\u0018\u0087\u00b4\t \u0001(\t\u0012\u0015\n\u000bwindow_name\u0018\u0085\u00b8\t \u0001(\t\u0012\u0010\n\u0006fcm_id\u0018\u009d\u00b3\t \u0001(\t\u0012\u000f\n\u0005ib_id\u0018\u009e\u00b3\t \u0001(\t\u0012\u0014\n\naccount_id\u0018\u0098\u00b3\t \u0001(\t\u0012\u0010\n\u0006symbol\u0018\u0094\u00dc\u0006 \u0001(\t\u0012\u0012\n\bexchange\u0018\u0095\u00dc\u0006 \u0001(\t\u0012\u0012\n\bquantity\u0018\u0084\u00eb\u0006 \u0001(\u0005\u0012\u000f\n\u0005price\u0018\u00e2\u00dd\u0006 \u0001(\u0001\u0012\u0017\n\rtrigger_price\u0018\u00ff\u008d\t \u0001(\u0001\u0012D\n\u0010transaction_type\u0018\u0083\u00eb\u0006 \u0001(\u000e2(.rti.RequestBracketOrder.TransactionType\u00125\n\bduration\u0018\u0085\u00eb\u0006 \u0001(\u000e2!.rti.RequestBracketOrder.Duration\u00128\n\nprice_type\u0018\u0088\u00eb\u0006 \u0001(\u000e2\".rti.RequestBracketOrder.PriceType\u0012\u0015\n\u000btrade_route\u0018\u0090\u00eb\u0006 \u0001(\t\u0012A\n\u000emanual_or_auto\u0018\u00d6\u00b8\t \u0001(\u000e2'.rti.RequestBracketOrder.OrderPlacement\u00126\n\tuser_type\u0018\u00b4\u00b3\t \u0001(\u000e2!.rti.RequestBracketOrder.UserType\u0012<\n\fbracket_type\u0018\u009f\u00cb\t \u0001(\u000e2$.rti.RequestBracketOrder.BracketType\u0012\u001a\n\u0010break_even_ticks\u0018\u00f2\u00cb\t \u0001(\u0005\u0012\"\n\u0018break_even_trigger_ticks\u0018\u00f4\u00cb\t \u0001(\u0005\u0012\u0019\n\u000ftarget_quantity\u0018\u00d9\u00b6\t \u0003(\u0005\u0012\u0016\n\ftarget_ticks\u0018\u00d8\u00b6\t \u0003(\u0005\u0012\u0017\n\rstop_quantity\u0018\u00db\u00b6\t \u0003(\u0005\u0012\u0014\n\nstop_ticks\u0018\u00da\u00b6\t \u0003(\u0005\u0012%\n\u001btrailing_stop_trigger_ticks\u0018\u00c4\u00cb\t \u0001(\u0005\u0012+\n!trailing_stop_by_last_trade_price\u0018\u0086\u00cb\t \u0001(\b\u0012(\n\u001etarget_market_order_if_touched\u0018\u00df\u00cb\t \u0001(\b\u0012\u001f\n\u0015stop_market_on_reject\u0018\u00e9\u00b9\t \u0001(\b\u0012 \n\u0016target_market_at_ssboe\u0018\u00d9\u00cb\t \u0001(\u0005\u0012 \n\u0016target_market_at_usecs\u0018\u00da\u00cb\t \u0001(\u0005\u0012\u001e\n\u0014stop_market_at_ssboe\u0018\u00db\u00cb\t \u0001(\u0005\u0012\u001e\n\u0014stop_market_at_usecs\u0018\u00dc\u00cb\t \u0001(\u0005\u0012(\n\u001etarget_market_order_after_secs\u0018\u00dd\u00cb\t \u0001(\u0005\u0012\u001a\n\u0010release_at_ssboe\u0018\u00f7\u00b6\t \u0001(\u0005\u0012\u001a\n\u0010release_at_usecs\u0018\u00b5\u00b7\t \u0001(\u0005\u0012\u0019\n\u000fcancel_at_ssboe\u0018\u009d\u00cb\t \u0001(\u0005\u0012\u0019\n\u000fcancel_at_usecs\u0018\u009e\u00cb\t \u0001(\u0005\u0012\u001b\n\u0011cancel_after_secs\u0018\u00f8\u00b6\t \u0001(\u0005\u0012\u001b\n\u0011if_touched_symbol\u0018\u00d3\u00b6\t \u0001(\t\u0012\u001d\n\u0013if_touched_exchange\u0018\u00d4\u00b6\t \u0001(\t\u0012B\n\u0014if_touched_condition\u0018\u00d5\u00b6\t \u0001(\u000e2\".rti.RequestBracketOrder.Condition\u0012E\n\u0016if_touched_price_field\u0018\u00d6\u00b6\t \u0001(\u000e2#.rti.RequestBracketOrder.PriceField\u0012\u001a\n\u0010if_touched_price\u0018\u00a0\u00b0\t \u0001(\u0001\"Z\n\bUserType\u0012\u0013\n\u000fUSER_TYPE_ADMIN\u0010\0\u0012\u0011\n\rUSER_TYPE_FCM\u0010\u0001\u0012\u0010\n\fUSER_TYPE_IB\u0010\u0002\u0012\u0014\n\u0010USER_TYPE_TRADER\u0010\u0003\"\u008c\u0001\n\u000bBracketType\u0012\r\n\tSTOP_ONLY\u0010\u0001\u0012\u000f\n\u000bTARGET_ONLY\u0010\u0002\u0012\u0013\n\u000fTARGET_AND_STOP\u0010\u0003\u0012\u0014\n\u0010STOP_ONLY_STATIC\u0010\u0004\u0012\u0016\n\u0012TARGET_ONLY_STATIC\u0010\u0005\u0012\u001a\n\u0016TARGET_AND_STOP_STATIC\u0010\u0006\"$\n\u000fTransactionType\u0012\u0007\n\u0003BUY\u0010\u0001\u0012\b\n\u0004SELL\u0010\u0002\".\n\bDuration\u0012\u0007\n\u0003DAY\u0010\u0001\u0012\u0007\n\u0003GTC\u0010\u0002\u0012\u0007\n\u0003IOC\u0010\u0003\u0012\u0007\n\u0003FOK\u0010\u0004\"p\n\tPriceType\u0012\t\n\u0005LIMIT\u0010\u0001\u0012\n\n\u0006MARKET\u0010\u0002\u0012\u000e\n\nSTOP_LIMIT\u0010\u0003\u0012\u000f\n\u000bSTOP_MARKET\u0010\u0004\u0012\u0015\n\u0011MARKET_IF_TOUCHED\u0010\u0005\u0012\u0014\n\u0010LIMIT_IF_TOUCHED\u0010\u0006\"&\n\u000eOrderPlacement\u0012\n\n\u0006MANUAL\u0010\u0001\u0012\b\n\u0004AUTO\u0010\u0002\"M\n\nPriceField\u0012\r\n\tBID_PRICE\u0010\u0001\u0012\u000f\n\u000bOFFER_PRICE\u0010\u0002\u0012\u000f\n\u000bTRADE_PRICE\u0010\u0003\u0012\u000e\n\nLEAN_PRICE\u0010\u0004\"\u0083\u0001\n\tCondition\u0012\f\n\bEQUAL_TO\u0010\u0001\u0012\u0010\n\fNOT_EQUAL_TO\u0010\u0002\u0012\u0010\n\fGREATER_THAN\u0010\u0003\u0012\u0019\n\u0015GREATER_THAN_EQUAL_TO\u0010\u0004\u0012\u000f\n\u000bLESSER_THAN\u0010\u0005\u0012\u0018\n\u0014LESSER_THAN_EQUAL_TO\u0010\u0006B\u001cB\u0018RequestBracketOrderProtoP\u0001"
    };
    fileDescriptor = com.google.protobuf.Descriptors.FileDescriptor
        .internalBuildGeneratedFileFrom(descriptorData,
      new com.google.protobuf.Descriptors.FileDescriptor[] {
      });
    descriptor = getDescriptor().getMessageType(0);
    fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        descriptor,
        new java.lang.String[] { "TemplateId", "UserMsg", "UserTag", "WindowName", "FcmId", "IbId", "AccountId", "Symbol", "Exchange", "Quantity", "Price", "TriggerPrice", "TransactionType", "Duration", "PriceType", "TradeRoute", "ManualOrAuto", "UserType", "BracketType", "BreakEvenTicks", "BreakEvenTriggerTicks", "TargetQuantity", "TargetTicks", "StopQuantity", "StopTicks", "TrailingStopTriggerTicks", "TrailingStopByLastTradePrice", "TargetMarketOrderIfTouched", "StopMarketOnReject", "TargetMarketAtSsboe", "TargetMarketAtUsecs", "StopMarketAtSsboe", "StopMarketAtUsecs", "TargetMarketOrderAfterSecs", "ReleaseAtSsboe", "ReleaseAtUsecs", "CancelAtSsboe", "CancelAtUsecs", "CancelAfterSecs", "IfTouchedSymbol", "IfTouchedExchange", "IfTouchedCondition", "IfTouchedPriceField", "IfTouchedPrice", });
    fileDescriptor.resolveAllFeaturesImmutable();
  }
}
