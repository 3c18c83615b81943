/*
 * Builds, at class load, the protobuf descriptor for the RequestModifyOrderReferenceData message,
 * which has seven fields and no nested types. The first static block validates the runtime
 * version. The second parses the escaped descriptor bytes, fetches message type 0 and builds the
 * field accessor table. getDescriptor exposes the resulting file descriptor to callers.
 */
package app.messages;

import com.google.protobuf.GeneratedFile;
import com.google.protobuf.RuntimeVersion;

public final class RequestModifyOrderReferenceDataProto extends GeneratedFile {
    private RequestModifyOrderReferenceDataProto() {}
    static {
        // Throws at class initialization if the protobuf runtime on the classpath is incompatible
        // with 4.33.4.
        RuntimeVersion.validateProtobufGencodeVersion(
            RuntimeVersion.RuntimeDomain.PUBLIC,
            /* major= */ 4,
            /* minor= */ 33,
            /* patch= */ 4,
            /* suffix= */ "",
            "RequestModifyOrderReferenceDataProto");
    }
    /**
     * Intentionally adds nothing, as the file declares no extensions.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }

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
            internal_static_rti_RequestModifyOrderReferenceData_descriptor;
    static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
            internal_static_rti_RequestModifyOrderReferenceData_fieldAccessorTable;
    static {
        // One compile-time string in which each char is a single byte of a serialized descriptor.
        // The splits fall mid-word, so the pieces only make sense together.
        String[] descriptorData = {
                "\n)request_modify_order_reference_data.prot" +
                        "o\022\003rti\"\256\001\n\037RequestModifyOrderReferenceDa" +
                        "ta\022\025\n\013template_id\030\343\266\t \002(\005\022\022\n\010user_msg\030\230\215\010" +
                        " \003(\t\022\022\n\010user_tag\030\207\264\t \001(\t\022\020\n\006fcm_id\030\235\263\t \001" +
                        "(\t\022\017\n\005ib_id\030\236\263\t \001(\t\022\024\n\naccount_id\030\230\263\t \001(" +
                        "\t\022\023\n\tbasket_id\030\334\335\006 \001(\tB(B$RequestModifyOr" +
                        "derReferenceDataProtoP\001"
        };
        // No dependent files are supplied, so the descriptor must not import any other proto file.
        fileDescriptor = com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(
                        descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[] {
                        });
        // Relies on fileDescriptor being set on the line above, because getDescriptor reads that
        // field.
        internal_static_rti_RequestModifyOrderReferenceData_descriptor =
                getDescriptor().getMessageType(0);
        // The seven names map by position onto the message's fields and must keep the descriptor's
        // field order.
        internal_static_rti_RequestModifyOrderReferenceData_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                internal_static_rti_RequestModifyOrderReferenceData_descriptor,
                new String[] { "TemplateId", "UserMsg", "UserTag", "FcmId", "IbId", "AccountId", "BasketId", });
        // Resolves feature settings for the file's descriptors once all lookups above are
        // finished.
        fileDescriptor.resolveAllFeaturesImmutable();
    }

}
