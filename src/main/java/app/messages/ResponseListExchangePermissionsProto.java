/*
 * Builds the descriptor and accessor table for the ResponseListExchangePermissions message. The
 * static blocks run in source order: the version check, parsing of the embedded descriptor with no
 * dependencies, binding of six accessor names to the first message type, and feature resolution.
 * getDescriptor returns the file descriptor that this setup stored.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class ResponseListExchangePermissionsProto extends GeneratedFile {
    private ResponseListExchangePermissionsProto() {
    }

    static {
        // An incompatible runtime throws here, so the class fails to load and the descriptor block
        // never runs.
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "ResponseListExchangePermissionsProto");
    }

    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(
            ExtensionRegistry registry) {
        // Without the cast this call would resolve to itself; with it, control reaches the empty
        // Lite overload.
        registerAllExtensions(
                (ExtensionRegistryLite) registry);
    }

    static final Descriptors.Descriptor descriptor;
    static final GeneratedMessage.FieldAccessorTable fieldAccessorTable;

    private static Descriptors.FileDescriptor fileDescriptor;
    static {
        // Serialized FileDescriptorProto of response_list_exchange_permissions.proto
        java.lang.String[] descriptorData = {
            "\n(response_list_exchange_permissions.prot" +
            "o\022\003rti\"\221\002\n\037ResponseListExchangePermission" +
            "s\022\025\n\013template_id\030\343\266\t \002(\005\022\022\n\010user_msg\030\230\215\010 \003" +
            "(\t\022\034\n\022rq_handler_rp_code\030\234\215\010 \003(\t\022\021\n\007rp_co" +
            "de\030\236\215\010 \003(\t\022\022\n\010exchange\030\225\334\006 \001(\t\022P\n\020entitle" +
            "ment_flag\030\270\256\t \001(\01624.rti.ResponseListExch" +
            "angePermissions.EntitlementFlag\",\n\017Entit" +
            "lementFlag\022\013\n\007ENABLED\020\001\022\014\n\010DISABLED\020\002B(B$" +
            "ResponseListExchangePermissionsProtoP\001"
        };
        // Passing no dependencies means every type the descriptor names must be defined within
        // this data.
        fileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[] {
        });
        descriptor = getDescriptor().getMessageType(0);
        // The six names match fields by position, so EntitlementFlag must stay last, after
        // Exchange, just as in the declaration order.
        fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(descriptor,
                new java.lang.String[] {
                        "TemplateId", "UserMsg", "RqHandlerRpCode", "RpCode", "Exchange"
                        , "EntitlementFlag",
                });
        fileDescriptor.resolveAllFeaturesImmutable();
    }

    public static Descriptors.FileDescriptor
        getDescriptor() {
        return fileDescriptor;
    }
}
