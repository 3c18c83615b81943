/*
 * Holds the ResponseMarketDataUpdate message's descriptor, which is created once when the class
 * loads. The runtime is version-checked first. The embedded bytes are then parsed into a file
 * descriptor with no dependencies, the first message type is taken from it, and a three-field
 * accessor table is built. The file's features are resolved at the end.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class ResponseMarketDataUpdateProto extends GeneratedFile {
    /**
     * Never instantiated; the private constructor leaves static access as the only use.
     */
    private ResponseMarketDataUpdateProto() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        // Without the cast, this call would bind to itself and overflow the stack; with it, the
        // call goes to the no-op Lite overload.
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    static {
        // Comes before the descriptor block, so an incompatible runtime fails class initialization
        // first.
        RuntimeVersion.validateProtobufGencodeVersion(
                RuntimeVersion.RuntimeDomain.PUBLIC,
                /* major= */ 4,
                /* minor= */ 33,
                /* patch= */ 4,
                /* suffix= */ "",
                "ResponseMarketDataUpdateProto");
    }

    static final Descriptors.Descriptor descriptor;
    static final GeneratedMessage.FieldAccessorTable fieldAccessorTable;

    public static Descriptors.FileDescriptor getDescriptor() {
        return fileDescriptor;
    }

    private static Descriptors.FileDescriptor fileDescriptor;

    static {
        String[] descriptorData = {
                "\n!response_market_data_update.proto\022\003rti\"X\n" +
                        "\030ResponseMarketDataUpdate\022\025\n" +
                        "\013template_id\030\343\266\t \002(\005\022\022\n" +
                        "\buser_msg\030\230\215\b \003(\t\022\021\n" +
                        "\007rp_code\030\236\215\b \003(\tB!B\035ResponseMarketDataUpdateProtoP\001" };
        // The empty array lists no dependency files. This field must be set before the next line,
        // because getDescriptor reads it.
        fileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
                descriptorData, new Descriptors.FileDescriptor[] {});
        descriptor = getDescriptor().getMessageType(0);
        // Field names in declaration order; a mismatch between these names and the message's
        // fields would stop the accessor lookup from finding the right methods.
        fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                descriptor,
                new String[] { "TemplateId", "UserMsg", "RpCode" });
        // Called once, after everything above has been built.
        fileDescriptor.resolveAllFeaturesImmutable();
    }
}
