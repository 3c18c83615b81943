/*
 * Builds and exposes the schema description for the quote statistics message when the class loads.
 * The static block checks the protobuf runtime version, parses the embedded serialized descriptor,
 * and then derives the first message type's descriptor and reflection accessor table from it.
 * Other code reads these through getDescriptor and the package-level fields, which are only
 * assigned in that block.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class QuoteStatisticsProto extends GeneratedFile {
    /**
     * Registers nothing: the body is empty, so both overloads leave the registry unchanged.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    private QuoteStatisticsProto() {
    }

    private static Descriptors.FileDescriptor fileDescriptor;
    static final Descriptors.Descriptor descriptor;
    static final GeneratedMessage.FieldAccessorTable fieldAccessorTable;
    static {
        // Fails class initialization if the protobuf runtime on the classpath cannot run code
        // built against the stated version.
        RuntimeVersion.validateProtobufGencodeVersion(
            RuntimeVersion.RuntimeDomain.PUBLIC,
            /* major= */ 4,
            /* minor= */ 33,
            /* patch= */ 4,
            /* suffix= */ "",
            "QuoteStatisticsProto");
        // Serialized descriptor bytes split across concatenated literals; they are parsed as-is,
        // so editing any piece corrupts the descriptor.
        String[] descriptorData = {
            "\n\026quote_statistics.proto\022\003rti\"\240\002\n\017Quote" +
                "Statistics\022\025\n\013template_id\030\343\266\t \002(\005\022\020\n\006sy" +
                "mbol\030\224\334\006 \001(\t\022\022\n\010exchange\030\225\334\006 \001(\t\022\027\n\rpre" +
                "sence_bits\030\222\215\t \001(\r\022\024\n\nclear_bits\030\313\267\t \001" +
                "(\r\022\025\n\013is_snapshot\030\251\334\006 \001(\b\022\033\n\021highest_bid_" +
                "price\030\323\264\t \001(\001\022\032\n\020lowest_ask_price\030\325\264\t \001(" +
                "\001\022\017\n\005ssboe\030\324\224\t \001(\005\022\017\n\005usecs\030\325\224\t \001(\005\"/\n\014Pre" +
                "senceBits\022\017\n\013HIGHEST_BID\020\001\022\016\n\nLOWEST_ASK" +
                "\020\002B\030B\024QuoteStatisticsProtoP\001"
        };
        // The empty dependency array means the schema imports no other files.
        fileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[] {});
        // Index 0 selects the first message type declared in the file.
        descriptor = getDescriptor().getMessageType(0);
        // Accessor names pair with the message's fields by position, so their order must match the
        // field order.
        fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
            descriptor,
            new String[] { "TemplateId", "Symbol", "Exchange", "PresenceBits", "ClearBits", "IsSnapshot", "HighestBidPrice", "LowestAskPrice", "Ssboe", "Usecs", });
        fileDescriptor.resolveAllFeaturesImmutable();
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return fileDescriptor;
    }
}
