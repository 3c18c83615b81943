/*
 * Creates the protobuf reflection metadata for one response message type with twenty-eight named
 * fields, the moment the class is initialized. The static block checks the runtime version first,
 * then decodes the embedded serialized descriptor with no dependencies. It stores the first
 * message type and builds an accessor table pairing each camel-case name, in order, with that
 * type's fields. Finally it resolves the descriptor's features. getDescriptor returns the file
 * descriptor; the message descriptor and accessor table are package-private static fields.
 */
package app.messages;

import com.google.protobuf.GeneratedFile;

public final class ResponseReferenceDataProto extends GeneratedFile {
  static final com.google.protobuf.Descriptors.Descriptor
    descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
    fieldAccessorTable;
  private ResponseReferenceDataProto() {
  }
  /**
   * The body is empty, so calling either overload leaves the registry unchanged.
   */
  public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
  }
  public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions((com.google.protobuf.ExtensionRegistryLite)registry);
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
    fileDescriptor;
  public static com.google.protobuf.Descriptors.FileDescriptor getDescriptor() {
    return fileDescriptor;
  }
  static {
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "ResponseReferenceDataProto");
    // The concatenated literals make up one array element holding the whole serialized descriptor,
    // which internalBuildGeneratedFileFrom decodes in one step.
    String[] descriptorData = {
      "\n\035response_reference_data.proto\022\003rti\"\311\t\n\025ResponseReferenceData\022\025\n\013template_id\030\343\266\t" +
      " \002(\005\022\022\n\010user_msg\030\230\215\010 \003(\t\022\021\n\007rp_code\030\236\215\010 \003(\t\022" +
      "\027\n\rpresence_bits\030\222\215\t \001(\r\022\024\n\nclear_bits\030\313\267" +
      "\t \001(\r\022\020\n\006symbol\030\224\334\006 \001(\t\022\022\n\010exchange\030\225\334\006 \001(" +
      "\t\022\031\n\017exchange_symbol\030\242\334\006 \001(\t\022\025\n\013symbol_nam" +
      "e\030\243\215\006 \001(\t\022\030\n\016trading_symbol\030\247\313\t \001(\t\022\032\n\020tra" +
      "ding_exchange\030\250\313\t \001(\t\022\026\n\014product_code\030\215\223\006" +
      " \001(\t\022\031\n\017instrument_type\030\244\334\006 \001(\t\022\033\n\021underly" +
      "ing_symbol\030\242\225\006 \001(\t\022\031\n\017expiration_date\030\343\215\006" +
      " \001(\t\022\022\n\010currency\030\216\266\t \001(\t\022\034\n\022put_call_indic" +
      "ator\030\215\216\006 \001(\t\022\030\n\016tick_size_type\030\267\264\t \001(\t\022\036" +
      "\n\024price_display_format\030\226\266\t \001(\t\022\025\n\013is_trad" +
      "able\030\334\271\t \001(\t\022+\n!is_underlying_for_binary_" +
      "contrats\030\310\272\t \001(\t\022\026\n\014strike_price\030\342\215\006 \001(\001\022" +
      "\024\n\nftoq_price\030\220\266\t \001(\001\022\024\n\nqtof_price\030\221\266\t \001" +
      "(\001\022\033\n\021min_qprice_change\030\222\266\t \001(\001\022\033\n\021min_fpr" +
      "ice_change\030\223\266\t \001(\001\022\034\n\022single_point_value\030" +
      "\225\266\t \001(\001\022%\n\033min_qprice_change_precision\030\354\253" +
      "\t \001(\005\"\326\003\n\014PresenceBits\022\023\n\017EXCHANGE_SYMBOL" +
      "\020\001\022\017\n\013SYMBOL_NAME\020\002\022\020\n\014PRODUCT_CODE\020\004\022\023\n\017" +
      "INSTRUMENT_TYPE\020\010\022\025\n\021UNDERLYING_SYMBOL\020\020\022" +
      "\023\n\017EXPIRATION_DATE\020 \022\014\n\010CURRENCY\020@\022\027\n\022PUT_" +
      "CALL_INDICATOR\020\200\001\022\021\n\014STRIKE_PRICE\020\200\002\022\025\n\020FP" +
      "RICE_TO_QPRICE\020\200\004\022\025\n\020QPRICE_TO_FPRICE\020\200\010\022" +
      "\026\n\021MIN_QPRICE_CHANGE\020\200\020\022\026\n\021MIN_FRPICE_CHAN" +
      "GE\020\200 \022\027\n\022SINGLE_POINT_VALUE\020\200@\022\024\n\016TICK_SIZ" +
      "E_TYPE\020\200\200\001\022\032\n\024PRICE_DISPLAY_FORMAT\020\200\200\002\022\021\n\013I" +
      "S_TRADABLE\020\200\200\004\022\024\n\016TRADING_SYMBOL\020\200\200\010\022\026\n\020TR" +
      "ADING_EXCHANGE\020\200\200\020\022)\n\"IS_UNDERLYING_FOR_BI" +
      "NARY_CONTRACTS\020\200\200\200\004B\036B\032ResponseReferenceDat" +
      "aProtoP\001"
    };
    // An empty dependency array is passed, so the decoded descriptor cannot refer to types from
    // other proto files without the build throwing.
    fileDescriptor = com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // The first message type is read back through getDescriptor, which works here only because
    // fileDescriptor was assigned on the line above.
    descriptor = getDescriptor().getMessageType(0);
    // Twenty-eight names, paired by position with the fields of message type 0 and spelled as the
    // generated accessors expect, IsUnderlyingForBinaryContrats included; changing one side
    // without the other breaks reflective field access.
    fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        descriptor,
        new String[] { "TemplateId", "UserMsg", "RpCode", "PresenceBits", "ClearBits", "Symbol", "Exchange", "ExchangeSymbol", "SymbolName", "TradingSymbol", "TradingExchange", "ProductCode", "InstrumentType", "UnderlyingSymbol", "ExpirationDate", "Currency", "PutCallIndicator", "TickSizeType", "PriceDisplayFormat", "IsTradable", "IsUnderlyingForBinaryContrats", "StrikePrice", "FtoqPrice", "QtofPrice", "MinQpriceChange", "MinFpriceChange", "SinglePointValue", "MinQpriceChangePrecision", });
    // Runs last so feature resolution sees the fully built descriptor, which is then frozen for
    // shared read-only use.
    fileDescriptor.resolveAllFeaturesImmutable();
  }
}
