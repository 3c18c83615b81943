/*
 * Builds the protobuf descriptor for the rti.ResponseGetInstrumentByUnderlyingKeys message from
 * embedded bytes when the class loads, and pairs its fields with the accessor names in
 * fieldAccessorTable. getDescriptor() exposes the file, while the package-private descriptor and
 * table are reachable from code in app.messages.
 */
package app.messages;

import com.google.protobuf.GeneratedFile;
import com.google.protobuf.RuntimeVersion;

/**
 * Descriptor holder for {@code response_get_instrument_by_underlying_keys.proto} and its
 * {@code rti.ResponseGetInstrumentByUnderlyingKeys} message.
 */
public final class ResponseGetInstrumentByUnderlyingKeysProto extends GeneratedFile {
    private ResponseGetInstrumentByUnderlyingKeysProto() {}
    static {
        // Version guard for protobuf 4.33.4; a mismatch aborts class initialization, so no later
        // block runs.
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, /* major= */ 4, /* minor= */ 33, /* patch= */ 4, /* suffix= */ "", "ResponseGetInstrumentByUnderlyingKeysProto");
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
        java.lang.String[] descriptorData = {
                "\n0response_get_instrument_by_underlying_k" +
                        "eys.proto\022\003rti\"\261\001\n%ResponseGetInstrumentB" +
                        "yUnderlyingKeys\022\025\n\013template_id\030\343\266\t \002(\005\022\022" +
                        "\n\010user_msg\030\230\215\010 \003(\t\022\021\n\007rp_code\030\236\215\010 \003(\t\022\033\n" +
                        "\021underlying_symbol\030\242\225\006 \003(\t\022\022\n\010exchange\030\225" +
                        "\334\006 \003(\t\022\031\n\017expiration_date\030\343\215\006 \003(\tB.B*Resp" +
                        "onseGetInstrumentByUnderlyingKeysProtoP\001"
        };
        // No dependencies are passed, so every referenced type must be in this file; a malformed
        // descriptor throws here and the class fails with ExceptionInInitializerError.
        fileDescriptor = com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[] {
                        });
        // fileDescriptor is assigned just above, so getDescriptor() is non-null here; index 0
        // picks the first top-level message.
        descriptor = getDescriptor().getMessageType(0);
    }
    /**
     * Names pair with descriptor fields by position, so adding a field means inserting its name at
     * the matching index; the trailing comma adds no element.
     */
    static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
            fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            descriptor,
            new java.lang.String[] {"TemplateId", "UserMsg", "RpCode", "UnderlyingSymbol", "Exchange", "ExpirationDate",});
    static {
        // Runs after the table is built and resolves feature settings once for the finished
        // descriptors.
        fileDescriptor.resolveAllFeaturesImmutable();
    }

    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        return fileDescriptor;
    }
}
