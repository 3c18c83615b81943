/*
 * Prepares, at class load, the protobuf descriptor for RequestMarketDataUpdate, a message with six
 * fields and the nested enums UpdateBits and Request. A version check in the first static block
 * must pass before the second block runs. The second block parses the embedded bytes into a
 * FileDescriptor, looks up the message type by index and builds the field accessor table. All of
 * these results are held in static fields, and getDescriptor returns the file descriptor.
 */
package app.messages;

import com.google.protobuf.GeneratedFile;
import com.google.protobuf.RuntimeVersion;

public final class RequestMarketDataUpdateProto extends GeneratedFile {
    private RequestMarketDataUpdateProto() {}
    static {
        // Stops class initialization with an exception when the protobuf runtime is incompatible
        // with 4.33.4.
        RuntimeVersion.validateProtobufGencodeVersion(
            RuntimeVersion.RuntimeDomain.PUBLIC,
            /* major= */ 4,
            /* minor= */ 33,
            /* patch= */ 4,
            /* suffix= */ "",
            "RequestMarketDataUpdateProto");
    }
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }

    /**
     * Casts to the lite type and delegates; with no extensions declared, both overloads leave the
     * registry unchanged.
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
            internal_static_rti_RequestMarketDataUpdate_descriptor;
    static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
            internal_static_rti_RequestMarketDataUpdate_fieldAccessorTable;
    static {
        // Each char here encodes one byte of a serialized descriptor. Literal boundaries split
        // words at arbitrary points, so changing a single character can invalidate the whole
        // parse.
        String[] descriptorData = {
                "\n request_market_data_update.proto\022\003rti\"" +
                        "\257\004\n\027RequestMarketDataUpdate\022\025\n\013template_id\030" +
                        "\343\266\t \002(\005\022\022\n\010user_msg\030\230\215\010 \003(\t\022\020\n\006symbol\030\224\334" +
                        "\006 \001(\t\022\022\n\010exchange\030\225\334\006 \001(\t\0227\n\007request\030\240\215\006" +
                        " \001(\0162$.rti.RequestMarketDataUpdate.Reque" +
                        "st\022\025\n\013update_bits\030\343\264\t \001(\r\"\307\002\n\nUpdateBits" +
                        "\022\016\n\nLAST_TRADE\020\001\022\007\n\003BBO\020\002\022\016\n\nORDER_BOOK\020" +
                        "\004\022\010\n\004OPEN\020\010\022\025\n\021OPENING_INDICATOR\020\020\022\014\n\010HIG" +
                        "H_LOW\020 \022\024\n\020HIGH_BID_LOW_ASK\020@\022\n\n\005CLOSE\020\200\001" +
                        "\022\026\n\021CLOSING_INDICATOR\020\200\002\022\017\n\nSETTLEMENT\020\200\004" +
                        "\022\020\n\013MARKET_MODE\020\200\010\022\022\n\rOPEN_INTEREST\020\200\020\022\020\n" +
                        "\013MARGIN_RATE\020\200 \022\025\n\020HIGH_PRICE_LIMIT\020\200@\022\025\n" +
                        "\017LOW_PRICE_LIMIT\020\200\200\001\022\032\n\024PROJECTED_SETTLEM" +
                        "ENT\020\200\200\002\022\024\n\016ADJUSTED_CLOSE\020\200\200\004\")\n\007Request\022\r\n" +
                        "\tSUBSCRIBE\020\001\022\017\n\013UNSUBSCRIBE\020\002B B\034RequestMa" +
                        "rketDataUpdateProtoP\001"
        };
        // The dependency array is empty, which is only valid while the descriptor imports no other
        // proto files.
        fileDescriptor = com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(
                        descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[] {
                        });
        // Depends on the assignment above having run; swapping the two statements would make
        // getDescriptor return null.
        internal_static_rti_RequestMarketDataUpdate_descriptor =
                getDescriptor().getMessageType(0);
        // The six names are matched to the message's fields by position, not by name lookup, so
        // their order must follow the descriptor's field order.
        internal_static_rti_RequestMarketDataUpdate_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                internal_static_rti_RequestMarketDataUpdate_descriptor,
                new String[] { "TemplateId", "UserMsg", "Symbol", "Exchange", "Request", "UpdateBits", });
        // Placed after the message and accessor setup; it resolves feature settings for every
        // descriptor in the file.
        fileDescriptor.resolveAllFeaturesImmutable();
    }

}
