/*
 * Sets up, at class load, the protobuf descriptor for RequestMarketDataUpdateByUnderlying. The
 * message nests two enums, UpdateBits and Request, and carries seven fields. The first static
 * block checks that the protobuf runtime matches 4.33.4. The second turns the escaped descriptor
 * string into a FileDescriptor, takes the first message type from it and builds the field accessor
 * table that maps those fields to accessor names. getDescriptor returns the shared static
 * descriptor, and the package-private descriptor and accessor fields are reachable by other
 * classes in app.messages.
 */
package app.messages;

import com.google.protobuf.GeneratedFile;
import com.google.protobuf.RuntimeVersion;

public final class RequestMarketDataUpdateByUnderlyingProto extends GeneratedFile {
    private RequestMarketDataUpdateByUnderlyingProto() {}
    static {
        // Throws at class initialization if the runtime library cannot run code built against
        // 4.33.4, so a mismatched classpath fails early rather than at first message use.
        RuntimeVersion.validateProtobufGencodeVersion(
            RuntimeVersion.RuntimeDomain.PUBLIC,
            /* major= */ 4,
            /* minor= */ 33,
            /* patch= */ 4,
            /* suffix= */ "",
            "RequestMarketDataUpdateByUnderlyingProto");
    }
    /**
     * Adds nothing to the registry because the file declares no extensions.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }

    /**
     * Routes the full registry through the lite overload, so both entry points share one body.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistry registry) {
        registerAllExtensions(
                (com.google.protobuf.ExtensionRegistryLite) registry);
    }
    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        return fileDescriptor;
    }
    private static com.google.protobuf.Descriptors.FileDescriptor
            fileDescriptor;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_rti_RequestMarketDataUpdateByUnderlying_descriptor;
    static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
            internal_static_rti_RequestMarketDataUpdateByUnderlying_fieldAccessorTable;
    static {
        // The literals form one compile-time constant in which each char is a single byte of a
        // serialized descriptor. Splits fall mid-word, so the pieces must be edited only as a
        // whole.
        String[] descriptorData = {
                "\n.request_market_data_update_by_underlyi" +
                        "ng.proto\022\003rti\"\327\004\n#RequestMarketDataUpdateB" +
                        "yUnderlying\022\025\n\013template_id\030\343\266\t \002(\005\022\022\n\010us" +
                        "er_msg\030\230\215\010 \003(\t\022\033\n\021underlying_symbol\030\242\225\006" +
                        " \001(\t\022\022\n\010exchange\030\225\334\006 \001(\t\022\031\n\017expiration_d" +
                        "ate\030\343\215\006 \001(\t\022C\n\007request\030\240\215\006 \001(\01620.rti.Req" +
                        "uestMarketDataUpdateByUnderlying.Request" +
                        "\022\025\n\013update_bits\030\343\264\t \001(\r\"\261\002\n\nUpdateBits\022" +
                        "\016\n\nLAST_TRADE\020\001\022\007\n\003BBO\020\002\022\016\n\nORDER_BOOK\020\004" +
                        "\022\010\n\004OPEN\020\010\022\025\n\021OPENING_INDICATOR\020\020\022\014\n\010HIG" +
                        "H_LOW\020 \022\024\n\020HIGH_BID_LOW_ASK\020@\022\n\n\005CLOSE\020\200" +
                        "\001\022\026\n\021CLOSING_INDICATOR\020\200\002\022\017\n\nSETTLEMENT\020" +
                        "\200\004\022\020\n\013MARKET_MODE\020\200\010\022\022\n\rOPEN_INTEREST\020\200\020" +
                        "\022\020\n\013MARGIN_RATE\020\200 \022\025\n\020HIGH_PRICE_LIMIT\020\200@" +
                        "\022\025\n\017LOW_PRICE_LIMIT\020\200\200\001\022\032\n\024PROJECTED_SETT" +
                        "LEMENT\020\200\200\002\")\n\007Request\022\r\n\tSUBSCRIBE\020\001\022\017\n\013U" +
                        "NSUBSCRIBE\020\002B,B(RequestMarketDataUpdateB" +
                        "yUnderlyingProtoP\001"
        };
        // The empty array supplies no dependent files; the enum types the message uses are nested
        // inside it, so nothing outside this file is referenced.
        fileDescriptor = com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(
                        descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[] {
                        });
        // Index 0 is the first top-level message in the parsed file. This call relies on
        // fileDescriptor already being assigned just above.
        internal_static_rti_RequestMarketDataUpdateByUnderlying_descriptor =
                getDescriptor().getMessageType(0);
        // Each of the seven names lines up by position with a field of the message, so reordering
        // the array without changing the descriptor breaks the mapping.
        internal_static_rti_RequestMarketDataUpdateByUnderlying_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                internal_static_rti_RequestMarketDataUpdateByUnderlying_descriptor,
                new String[] { "TemplateId", "UserMsg", "UnderlyingSymbol", "Exchange", "ExpirationDate", "Request", "UpdateBits", });
        // Runs after every descriptor lookup is done and resolves feature settings for the whole
        // file.
        fileDescriptor.resolveAllFeaturesImmutable();
    }

}
