/*
 * Builds at class load the protobuf descriptor for the rti message RequestSearchSymbols, whose
 * schema also declares the nested enums Pattern and InstrumentType. The version check runs first.
 * The embedded descriptor is then parsed, and the message descriptor and accessor table are
 * derived from it. No other file is imported, so the enum types come from this same parsed file.
 */
package app.messages;

public final class RequestSearchSymbolsProto extends com.google.protobuf.GeneratedFile {
  private RequestSearchSymbolsProto() {}
  static {
    // Rejects an incompatible protobuf runtime before any descriptor is parsed.
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 4,
      /* suffix= */ "",
      "RequestSearchSymbolsProto");
  }
  public static void registerExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_rti_RequestSearchSymbols_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_rti_RequestSearchSymbols_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The literals are concatenated into one element and parsed as one serialized descriptor; it
    // carries the value names of both nested enums along with the seven fields.
    java.lang.String[] descriptorData = {
      "\n\034request_search_symbols.proto\022\003rti\"\327\003\n\024" +
      "RequestSearchSymbols\022\025\n\013template_id\030\343\266\t " +
      "\002(\005\022\022\n\010user_msg\030\230\215\010 \003(\t\022\025\n\013search_text\030\310\251" +
      "\007 \001(\t\022\022\n\010exchange\030\225\334\006 \001(\t\022\026\n\014product_cod" +
      "e\030\215\223\006 \001(\t\022C\n\017instrument_type\030\244\334\006 \001(\0162(.r" +
      "ti.RequestSearchSymbols.InstrumentType\0224" +
      "\n\007pattern\030\200\273\t \001(\0162!.rti.RequestSearchSymb" +
      "ols.Pattern\"#\n\007Pattern\022\n\n\006EQUALS\020\001\022\014\n\010CO" +
      "NTAINS\020\002\"\260\001\n\016InstrumentType\022\n\n\006FUTURE\020\001" +
      "\022\021\n\rFUTURE_OPTION\020\002\022\023\n\017FUTURE_STRATEGY\020\003" +
      "\022\n\n\006EQUITY\020\004\022\021\n\rEQUITY_OPTION\020\005\022\023\n\017EQUIT" +
      "Y_STRATEGY\020\006\022\t\n\005INDEX\020\007\022\020\n\014INDEX_OPTION" +
      "\020\010\022\n\n\006SPREAD\020\t\022\r\n\tSYNTHETIC\020\nB\035B\031Request" +
      "SearchSymbolsProtoP\001"
    };
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    internal_static_rti_RequestSearchSymbols_descriptor =
      getDescriptor().getMessageType(0);
    // Seven stems in the descriptor's field order, among them InstrumentType and Pattern for the
    // two enum-typed fields; reflection uses them to find each field's accessor methods.
    internal_static_rti_RequestSearchSymbols_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_rti_RequestSearchSymbols_descriptor,
        new java.lang.String[] { "TemplateId", "UserMsg", "SearchText", "Exchange", "ProductCode", "InstrumentType", "Pattern", });
    // Runs last, so feature resolution covers the message, its fields and both nested enums as
    // parsed above.
    descriptor.resolveAllFeaturesImmutable();
  }
}
