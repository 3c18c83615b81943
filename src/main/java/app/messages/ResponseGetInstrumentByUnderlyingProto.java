/*
 * Holds the protobuf descriptor for the ResponseGetInstrumentByUnderlying message and the
 * reflection table that maps its fields to accessor names. Class initialization runs the runtime
 * version check first, then parses the embedded serialized descriptor, takes its first message
 * type, binds the accessor table to it and resolves features. getDescriptor only returns what that
 * initialization stored, so nothing changes after the class has loaded.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class ResponseGetInstrumentByUnderlyingProto extends GeneratedFile {
    /**
     * Private and empty so the class serves only as a holder of static state.
     */
    private ResponseGetInstrumentByUnderlyingProto() {
    }

    static {
        // Runs before the descriptor block because static initializers execute in source order; if
        // the runtime rejects this gencode version, the exception aborts class initialization and
        // later uses of the class fail with NoClassDefFoundError.
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "ResponseGetInstrumentByUnderlyingProto");
    }

    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(
            ExtensionRegistry registry) {
        // The cast selects the Lite overload, which has an empty body; without the cast the call
        // would resolve to this same method and recurse forever.
        registerAllExtensions(
                (ExtensionRegistryLite) registry);
    }

    static final Descriptors.Descriptor descriptor;
    static final GeneratedMessage.FieldAccessorTable fieldAccessorTable;

    private static Descriptors.FileDescriptor fileDescriptor;
    static {
        // Serialized FileDescriptorProto of response_get_instrument_by_underlying.proto
        java.lang.String[] descriptorData = {
            "\n+response_get_instrument_by_underlying.pro" +
            "to\022\003rti\"\346\007\n!ResponseGetInstrumentByUnder" +
            "lying\022\025\n\013template_id\030\343\266\t \002(\005\022\022\n\010user_ms" +
            "g\030\230\215\010 \003(\t\022\034\n\022rq_handler_rp_code\030\234\215\010 \003(\t" +
            "\022\021\n\007rp_code\030\236\215\010 \003(\t\022\027\n\rpresence_bits\030\222\215\t " +
            "\001(\r\022\024\n\nclear_bits\030\313\267\t \001(\r\022\020\n\006symbol\030\224\334\006 \001(" +
            "\t\022\022\n\010exchange\030\225\334\006 \001(\t\022\031\n\017exchange_symbol\030" +
            "\242\334\006 \001(\t\022\025\n\013symbol_name\030\243\215\006 \001(\t\022\026\n\014product_" +
            "code\030\215\223\006 \001(\t\022\031\n\017instrument_type\030\244\334\006 \001(\t\022\033" +
            "\n\021underlying_symbol\030\242\225\006 \001(\t\022\031\n\017expiration" +
            "_date\030\343\215\006 \001(\t\022\022\n\010currency\030\216\266\t \001(\t\022\034\n\022put_ca" +
            "ll_indicator\030\215\216\006 \001(\t\022\030\n\016tick_size_type\030\267\264" +
            "\t \001(\t\022\036\n\024price_display_format\030\226\266\t \001(\t\022\026\n\014s" +
            "trike_price\030\342\215\006 \001(\001\022\024\n\nftoq_price\030\220\266\t \001(\001" +
            "\022\024\n\nqtof_price\030\221\266\t \001(\001\022\033\n\021min_qprice_chang" +
            "e\030\222\266\t \001(\001\022\033\n\021min_fprice_change\030\223\266\t \001(\001\022\034\n" +
            "\022single_point_value\030\225\266\t \001(\001\"\352\002\n\014Presence" +
            "Bits\022\023\n\017EXCHANGE_SYMBOL\020\001\022\017\n\013SYMBOL_NAME\020" +
            "\002\022\020\n\014PRODUCT_CODE\020\004\022\023\n\017INSTRUMENT_TYPE\020\010\022" +
            "\025\n\021UNDERLYING_SYMBOL\020\020\022\023\n\017EXPIRATION_DATE" +
            "\020 \022\014\n\010CURRENCY\020@\022\027\n\022PUT_CALL_INDICATOR\020\200\001\022" +
            "\021\n\014STRIKE_PRICE\020\200\002\022\025\n\020FPRICE_TO_QPRICE\020\200\004\022" +
            "\025\n\020QPRICE_TO_FPRICE\020\200\010\022\026\n\021MIN_QPRICE_CHAN" +
            "GE\020\200\020\022\026\n\021MIN_FRPICE_CHANGE\020\200 \022\027\n\022SINGLE_P" +
            "OINT_VALUE\020\200@\022\024\n\016TICK_SIZE_TYPE\020\200\200\001\022\032\n\024PRI" +
            "CE_DISPLAY_FORMAT\020\200\200\002B*B&ResponseGetInstru" +
            "mentByUnderlyingProtoP\001"
        };
        // An empty dependency array means the descriptor can reference only types defined in this
        // data; malformed data throws here and fails class initialization.
        fileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[] {
        });
        // getDescriptor works here only because fileDescriptor was assigned on the previous
        // statement.
        descriptor = getDescriptor().getMessageType(0);
        // The table pairs names with fields by position in declaration order, not field-number
        // order, so rq_handler_rp_code maps to RqHandlerRpCode. The trailing comma adds no
        // element, leaving 24 names.
        fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(descriptor,
                new java.lang.String[] {
                        "TemplateId", "UserMsg", "RqHandlerRpCode", "RpCode", "PresenceBits", "ClearBits"
                        , "Symbol", "Exchange", "ExchangeSymbol", "SymbolName", "ProductCode"
                        , "InstrumentType", "UnderlyingSymbol", "ExpirationDate", "Currency", "PutCallIndicator"
                        , "TickSizeType", "PriceDisplayFormat", "StrikePrice", "FtoqPrice", "QtofPrice"
                        , "MinQpriceChange", "MinFpriceChange", "SinglePointValue",
                });
        // Called last, after the accessor table is built, so feature resolution runs over the
        // finished descriptor.
        fileDescriptor.resolveAllFeaturesImmutable();
    }

    public static Descriptors.FileDescriptor
        getDescriptor() {
        return fileDescriptor;
    }
}
