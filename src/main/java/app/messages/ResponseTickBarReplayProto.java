/*
 * Builds the protobuf descriptor for the tick bar replay response, a message with 21 fields. They
 * run from TemplateId and the reply codes through Symbol, Exchange, Type and SubType, the trade
 * and volume counts and four prices, to CustomSessionOpenSsm, DataBarSsboe and DataBarUsecs. After
 * the runtime version check, the descriptor is parsed, its first message type is taken and that
 * type is paired with the 21 accessor names. The generated message class relies on the resulting
 * static fields.
 */
package app.messages;

/**
 * Descriptor holder for {@code response_tick_bar_replay.proto}.
 */
public final class ResponseTickBarReplayProto extends
    com.google.protobuf.GeneratedFile {
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_rti_ResponseTickBarReplay_descriptor;
  static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_rti_ResponseTickBarReplay_fieldAccessorTable;

  private ResponseTickBarReplayProto() {}
  static {
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 4,
      /* suffix= */ "",
      "ResponseTickBarReplayProto");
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
    // The string literals are joined at compile time into one array element. The builder converts
    // the characters to bytes one for one and parses them as a serialized file descriptor, so
    // editing any escape sequence by hand corrupts it.
    java.lang.String[] descriptorData = {
      "\n\036response_tick_bar_replay.proto\022\003rti\"\233\005\n\025" +
      "ResponseTickBarReplay\022\025\n\013template_id\030\343\266\t" +
      " \002(\005\022\025\n\013request_key\030\226\215\010 \001(\t\022\022\n\010user_msg\030" +
      "\230\215\010 \003(\t\022\034\n\022rq_handler_rp_code\030\234\215\010 \003(\t\022\021\n\007" +
      "rp_code\030\236\215\010 \003(\t\022\020\n\006symbol\030\224\334\006 \001(\t\022\022\n\010exch" +
      "ange\030\225\334\006 \001(\t\0222\n\004type\030\240\243\007 \001(\0162\".rti.Respon" +
      "seTickBarReplay.BarType\0229\n\010sub_type\030\250\243\007 " +
      "\001(\0162%.rti.ResponseTickBarReplay.BarSubTyp" +
      "e\022\030\n\016type_specifier\030\302\205\t \001(\t\022\024\n\nnum_trades" +
      "\030\244\243\007 \001(\004\022\020\n\006volume\030\245\243\007 \001(\004\022\024\n\nbid_volume\030" +
      "\255\243\007 \001(\004\022\024\n\nask_volume\030\256\243\007 \001(\004\022\024\n\nopen_pr" +
      "ice\030\263\215\006 \001(\001\022\025\n\013close_price\030\265\215\006 \001(\001\022\024\n\nhig" +
      "h_price\030\254\215\006 \001(\001\022\023\n\tlow_price\030\255\215\006 \001(\001\022!\n\027c" +
      "ustom_session_open_ssm\030\251\243\007 \001(\005\022\030\n\016data_b" +
      "ar_ssboe\030\242\243\007 \003(\005\022\030\n\016data_bar_usecs\030\243\243\007 \003" +
      "(\005\"6\n\007BarType\022\014\n\010TICK_BAR\020\001\022\r\n\tRANGE_BAR" +
      "\020\002\022\016\n\nVOLUME_BAR\020\003\"%\n\nBarSubType\022\013\n\007REGU" +
      "LAR\020\001\022\n\n\006CUSTOM\020\002B\036B\032ResponseTickBarReplay" +
      "ProtoP\001"
    };
    // With no dependencies, building succeeds only if the file references no types from other
    // proto files; an unresolved reference throws during class initialization.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    internal_static_rti_ResponseTickBarReplay_descriptor =
      getDescriptor().getMessageType(0);
    // The 21 names follow the message's field declaration order. For example, "RqHandlerRpCode"
    // makes the runtime look up getRqHandlerRpCode and related methods on the message class.
    // Adding a field therefore means adding its name at the matching position.
    internal_static_rti_ResponseTickBarReplay_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_rti_ResponseTickBarReplay_descriptor,
        new java.lang.String[] { "TemplateId", "RequestKey", "UserMsg", "RqHandlerRpCode", "RpCode", "Symbol", "Exchange", "Type", "SubType", "TypeSpecifier", "NumTrades", "Volume", "BidVolume", "AskVolume", "OpenPrice", "ClosePrice", "HighPrice", "LowPrice", "CustomSessionOpenSsm", "DataBarSsboe", "DataBarUsecs", });
    descriptor.resolveAllFeaturesImmutable();
  }
}
