/*
 * Parses an embedded protobuf file descriptor for the rti.ResponseFrontMonthContract message and
 * builds the reflection table that maps its fields to camel-case accessor names. Static blocks and
 * field initializers run in source order when the class loads: the version check, the descriptor
 * parse, the accessor table, then feature resolution.
 */
package app.messages;

import com.google.protobuf.GeneratedFile;
import com.google.protobuf.RuntimeVersion;

/**
 * Descriptor holder for {@code response_front_month_contract.proto} and its {@code rti.ResponseFrontMonthContract} message.
 */
public final class ResponseFrontMonthContractProto extends GeneratedFile {
    private ResponseFrontMonthContractProto() {}
    static {
        // Throws during class loading if the protobuf runtime is incompatible with version 4.33.4,
        // so the check runs before any descriptor is parsed.
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, /* major= */ 4, /* minor= */ 33, /* patch= */ 4, /* suffix= */ "", "ResponseFrontMonthContractProto");
    }
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistry registry) {
        // Widens the full registry to its lite supertype so both overloads share the one empty
        // body.
        registerAllExtensions(
                (com.google.protobuf.ExtensionRegistryLite) registry);
    }
    static final com.google.protobuf.Descriptors.Descriptor
            descriptor;
    private static com.google.protobuf.Descriptors.FileDescriptor
            fileDescriptor;
    static {
        // Each char encodes one byte of a serialized file descriptor, and the concatenated
        // literals form a single array element.
        java.lang.String[] descriptorData = {
                "\n#response_front_month_contract.proto\022\003r" +
                        "ti\"\356\001\n\032ResponseFrontMonthContract\022\025\n\013templ" +
                        "ate_id\030\343\266\t \002(\005\022\022\n\010user_msg\030\230\215\010 \003(\t\022\021\n\007rp_c" +
                        "ode\030\236\215\010 \003(\t\022\020\n\006symbol\030\224\334\006 \001(\t\022\022\n\010exchang" +
                        "e\030\225\334\006 \001(\t\022\037\n\025is_front_month_symbol\030\256\215\t \001" +
                        "(\010\022\025\n\013symbol_name\030\243\215\006 \001(\t\022\030\n\016trading_symb" +
                        "ol\030\247\313\t \001(\t\022\032\n\020trading_exchange\030\250\313\t \001(\tB#B" +
                        "\037ResponseFrontMonthContractProtoP\001"
        };
        fileDescriptor = com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[] {
                        });
        descriptor = getDescriptor().getMessageType(0);
    }
    /**
     * Must stay after the block that assigns descriptor, or it would receive null. Names pair with
     * descriptor fields by position, so their order must match the descriptor.
     */
    static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
            fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            descriptor,
            new java.lang.String[] {"TemplateId", "UserMsg", "RpCode", "Symbol", "Exchange", "IsFrontMonthSymbol", "SymbolName", "TradingSymbol", "TradingExchange",});
    static {
        fileDescriptor.resolveAllFeaturesImmutable();
    }

    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        return fileDescriptor;
    }
}
