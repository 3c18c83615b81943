/*
 * Parses the embedded protobuf descriptor for the rti.SymbolMarginRate message when the class
 * loads and builds fieldAccessorTable. That table maps the message's fields by position to the
 * accessor names TemplateId through MarginRate. The static blocks depend on running in source
 * order.
 */
package app.messages;

import com.google.protobuf.GeneratedFile;
import com.google.protobuf.RuntimeVersion;

/**
 * Descriptor holder for {@code symbol_margin_rate.proto} and its {@code rti.SymbolMarginRate} message.
 */
public final class SymbolMarginRateProto extends GeneratedFile {
    private SymbolMarginRateProto() {}
    static {
        // Aborts class loading if the protobuf runtime cannot serve version 4.33.4.
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, /* major= */ 4, /* minor= */ 33, /* patch= */ 4, /* suffix= */ "", "SymbolMarginRateProto");
    }
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistry registry) {
        registerAllExtensions(
                (com.google.protobuf.ExtensionRegistryLite) registry);
    }
    static final com.google.protobuf.Descriptors.Descriptor
            descriptor;
    private static com.google.protobuf.Descriptors.FileDescriptor
            fileDescriptor;
    static {
        // Each char is one byte of a serialized file descriptor, and the literals are concatenated
        // into a single constant array element.
        java.lang.String[] descriptorData = {
                "\n\030symbol_margin_rate.proto\022\003rti\"}\n\020Symbo" +
                        "lMarginRate\022\025\n\013template_id\030\343\266\t \002(\005\022\020\n\006sym" +
                        "bol\030\224\334\006 \001(\t\022\022\n\010exchange\030\225\334\006 \001(\t\022\025\n\013is_sna" +
                        "pshot\030\251\334\006 \001(\010\022\025\n\013margin_rate\030\367\263\t \001(\001B\031B\025" +
                        "SymbolMarginRateProtoP\001"
        };
        fileDescriptor = com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[] {
                        });
        // fileDescriptor is set in the previous statement, so getDescriptor() returns it; index 0
        // is the first top-level message.
        descriptor = getDescriptor().getMessageType(0);
    }
    /**
     * Placed after descriptor is assigned so it does not receive null; the order of the names must
     * match the order of the fields.
     */
    static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
            fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            descriptor,
            new java.lang.String[] {"TemplateId", "Symbol", "Exchange", "IsSnapshot", "MarginRate",});
    static {
        // Runs last so the finished descriptors have their features resolved once.
        fileDescriptor.resolveAllFeaturesImmutable();
    }

    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        return fileDescriptor;
    }
}
