/*
 * Builds the protobuf descriptor for the time bar replay response, a message with 21 fields. They
 * run from TemplateId and the reply codes through Symbol, Exchange, Type, Period and Marker, the
 * trade and volume counts and four prices, to SettlementPrice, HasSettlementPrice and
 * MustClearSettlementPrice. Class initialization checks the runtime version, parses the embedded
 * serialized descriptor, takes its first message type and builds the accessor table. The message
 * class reads these static fields for reflection.
 */
package app.messages;

/**
 * Descriptor holder for {@code response_time_bar_replay.proto}.
 */
public final class ResponseTimeBarReplayProto extends
    com.google.protobuf.GeneratedFile {
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_rti_ResponseTimeBarReplay_descriptor;
  static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_rti_ResponseTimeBarReplay_fieldAccessorTable;

  private ResponseTimeBarReplayProto() {}
  static {
    // This call throws if the running protobuf library cannot support code generated for the
    // version given here, which stops class initialization.
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 4,
      /* suffix= */ "",
      "ResponseTimeBarReplayProto");
  }
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Compile-time concatenation yields one array element. The builder maps each character to one
    // byte and parses the result, so a changed escape sequence corrupts the descriptor and makes
    // class initialization fail.
    java.lang.String[] descriptorData = {
      "\n\036response_time_bar_replay.proto\022\003rti\"\341\004\n" +
      "\025ResponseTimeBarReplay\022\025\n\013template_id\030\343" +
      "\266\t \002(\005\022\025\n\013request_key\030\226\215\010 \001(\t\022\022\n\010user_ms" +
      "g\030\230\215\010 \003(\t\022\034\n\022rq_handler_rp_code\030\234\215\010 \003(\t\022\021" +
      "\n\007rp_code\030\236\215\010 \003(\t\022\020\n\006symbol\030\224\334\006 \001(\t\022\022\n\010ex" +
      "change\030\225\334\006 \001(\t\0222\n\004type\030\240\243\007 \001(\0162\".rti.Re" +
      "sponseTimeBarReplay.BarType\022\020\n\006period\030\310\242" +
      "\007 \001(\t\022\020\n\006marker\030\274\242\007 \001(\005\022\024\n\nnum_trades\030\305\242" +
      "\007 \001(\004\022\020\n\006volume\030\306\242\007 \001(\004\022\024\n\nbid_volume\030\315\242" +
      "\007 \001(\004\022\024\n\nask_volume\030\316\242\007 \001(\004\022\024\n\nopen_price" +
      "\030\263\215\006 \001(\001\022\025\n\013close_price\030\265\215\006 \001(\001\022\024\n\nhigh_p" +
      "rice\030\254\215\006 \001(\001\022\023\n\tlow_price\030\255\215\006 \001(\001\022\032\n\020sett" +
      "lement_price\030\346\215\006 \001(\001\022\036\n\024has_settlement_" +
      "price\030\222\215\t \001(\010\022%\n\033must_clear_settlement_p" +
      "rice\030\313\267\t \001(\010\"H\n\007BarType\022\016\n\nSECOND_BAR\020\001" +
      "\022\016\n\nMINUTE_BAR\020\002\022\r\n\tDAILY_BAR\020\003\022\016\n\nWEEKLY" +
      "_BAR\020\004B\036B\032ResponseTimeBarReplayProtoP\001"
    };
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Index 0 selects the first top-level message of the parsed file; getDescriptor() already
    // returns the value set just above.
    internal_static_rti_ResponseTimeBarReplay_descriptor =
      getDescriptor().getMessageType(0);
    // These 21 names must line up with the declared fields in order; "HasSettlementPrice", for
    // example, makes the runtime look for getHasSettlementPrice on the message class.
    internal_static_rti_ResponseTimeBarReplay_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_rti_ResponseTimeBarReplay_descriptor,
        new java.lang.String[] { "TemplateId", "RequestKey", "UserMsg", "RqHandlerRpCode", "RpCode", "Symbol", "Exchange", "Type", "Period", "Marker", "NumTrades", "Volume", "BidVolume", "AskVolume", "OpenPrice", "ClosePrice", "HighPrice", "LowPrice", "SettlementPrice", "HasSettlementPrice", "MustClearSettlementPrice", });
    descriptor.resolveAllFeaturesImmutable();
  }
}
