/*
 * Provides the static descriptor for the ResponseMarketDataUpdateByUnderlying message, built once
 * during class initialization. A runtime version check comes first. After that the embedded
 * descriptor is parsed, its first message type is stored, an accessor table is made for the
 * message's three fields, and the file's features are resolved. Both results are package-visible
 * static finals.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class ResponseMarketDataUpdateByUnderlyingProto extends GeneratedFile {
    /**
     * Private because the class holds only static members.
     */
    private ResponseMarketDataUpdateByUnderlyingProto() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        // The cast sends the call to the empty Lite overload instead of recursing into this
        // method.
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    static {
        // Static blocks run in source order, so this check completes before the descriptor is
        // built.
        RuntimeVersion.validateProtobufGencodeVersion(
                RuntimeVersion.RuntimeDomain.PUBLIC,
                /* major= */ 4,
                /* minor= */ 33,
                /* patch= */ 4,
                /* suffix= */ "",
                "ResponseMarketDataUpdateByUnderlyingProto");
    }

    static final Descriptors.Descriptor descriptor;
    static final GeneratedMessage.FieldAccessorTable fieldAccessorTable;

    public static Descriptors.FileDescriptor getDescriptor() {
        return fileDescriptor;
    }

    private static Descriptors.FileDescriptor fileDescriptor;

    static {
        String[] descriptorData = {
                "\n/response_market_data_update_by_underlying.proto\022\003rti\"d\n" +
                        "$ResponseMarketDataUpdateByUnderlying\022\025\n" +
                        "\013template_id\030\343\266\t \002(\005\022\022\n" +
                        "\buser_msg\030\230\215\b \003(\t\022\021\n" +
                        "\007rp_code\030\236\215\b \003(\tB-B)ResponseMarketDataUpdateByUnderlyingProtoP\001" };
        // Built with no dependency files. getDescriptor on the next line returns this field, so
        // the field must be set first.
        fileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
                descriptorData, new Descriptors.FileDescriptor[] {});
        descriptor = getDescriptor().getMessageType(0);
        // The names "TemplateId", "UserMsg" and "RpCode" must match the fields one to one and in
        // order, because each is used to find that field's accessors.
        fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                descriptor,
                new String[] { "TemplateId", "UserMsg", "RpCode" });
        // Runs last, after the descriptor and table are taken from the file.
        fileDescriptor.resolveAllFeaturesImmutable();
    }
}
