/*
 * Holds the protobuf schema for MarketMode, which reports a symbol's market mode, halt reason and
 * trade date on an exchange. The version check runs first on class load. The descriptor is then
 * parsed, and its first message type is given an accessor table of eight field names, reachable
 * statically.
 */
package app.messages;

import com.google.protobuf.GeneratedFile;

public final class MarketModeProto extends GeneratedFile {
  private MarketModeProto() {}
  static {
    // Fails class loading with an exception when the runtime cannot support code built for
    // protobuf 4.33.4.
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 4,
      /* suffix= */ "",
      "MarketModeProto");
  }
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // Cast down to the lite type to reach the empty overload rather than calling itself.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Final, and assigned exactly once in the static block below.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_rti_MarketMode_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_rti_MarketMode_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor of market_mode.proto.
    String[] descriptorData = {
      "\n\021market_mode.proto\022\003rti\"\257\001\n\nMarketMode\022" +
      "\025\n\013template_id\030\343\266\t \002(\005\022\020\n\006symbol\030\224\334\006 \001(\t" +
      "\022\022\n\010exchange\030\225\334\006 \001(\t\022\025\n\013market_mode\030\372\263\t " +
      "\001(\t\022\025\n\013halt_reason\030\326\271\t \001(\t\022\024\n\ntrade_date" +
      "\030\260\215\006 \001(\t\022\017\n\005ssboe\030\324\224\t \001(\005\022\017\n\005usecs\030\325\224\t \001(\005" +
      "B\023B\017MarketModeProtoP\001"
    };
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    internal_static_rti_MarketMode_descriptor =
      getDescriptor().getMessageType(0);
    // The mapping is positional: the first name pairs with the first field, and so on through
    // "Usecs" as the eighth.
    internal_static_rti_MarketMode_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_rti_MarketMode_descriptor,
        new String[] { "TemplateId", "Symbol", "Exchange", "MarketMode", "HaltReason", "TradeDate", "Ssboe", "Usecs", });
    // Runs last, once the descriptor and the table are in place.
    descriptor.resolveAllFeaturesImmutable();
  }
}
