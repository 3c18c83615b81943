/*
 * Supplies the descriptor and reflection table for the ResponseListAcceptedAgreements message. In
 * class initialization, the version check runs first, then the descriptor is parsed from the
 * embedded data, the first message type is bound to eleven CamelCase accessor names, and features
 * are resolved. getDescriptor only reads the stored file descriptor, so it reflects whatever that
 * one-time setup produced.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class ResponseListAcceptedAgreementsProto extends GeneratedFile {
    private ResponseListAcceptedAgreementsProto() {
    }

    static {
        // Runs before the descriptor block because static blocks execute top to bottom; an
        // incompatible runtime throws and the class never finishes loading.
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "ResponseListAcceptedAgreementsProto");
    }

    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(
            ExtensionRegistry registry) {
        // The Lite overload has an empty body, so this call leaves the registry unchanged.
        registerAllExtensions(
                (ExtensionRegistryLite) registry);
    }

    static final Descriptors.Descriptor descriptor;
    static final GeneratedMessage.FieldAccessorTable fieldAccessorTable;

    private static Descriptors.FileDescriptor fileDescriptor;
    static {
        // Serialized FileDescriptorProto of response_list_accepted_agreements.proto
        java.lang.String[] descriptorData = {
            "\n\'response_list_accepted_agreements.proto" +
            "\022\003rti\"\307\002\n\036ResponseListAcceptedAgreements\022" +
            "\025\n\013template_id\030\343\266\t \002(\005\022\022\n\010user_msg\030\230\215\010 \003(\t" +
            "\022\034\n\022rq_handler_rp_code\030\234\215\010 \003(\t\022\021\n\007rp_code\030" +
            "\236\215\010 \003(\t\022\020\n\006fcm_id\030\235\263\t \001(\t\022\017\n\005ib_id\030\236\263\t \001" +
            "(\t\022$\n\032agreement_acceptance_ssboe\030\323\256\t \001(\005\022" +
            "%\n\033agreement_acceptance_status\030\322\256\t \001(\t\022&\n" +
            "\034agreement_acceptance_request\030\326\256\t \001(\t\022\031\n\017" +
            "agreement_title\030\276\256\t \001(\t\022\026\n\014agreement_id\030\277" +
            "\256\t \001(\tB\'B#ResponseListAcceptedAgreementsP" +
            "rotoP\001"
        };
        // No dependency files are supplied, so the parsed descriptor is self-contained; invalid
        // data throws and aborts class initialization.
        fileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[] {
        });
        descriptor = getDescriptor().getMessageType(0);
        // Names map to fields by position; agreement_acceptance_ssboe becomes
        // AgreementAcceptanceSsboe and sits seventh, right after IbId, matching the declaration
        // order.
        fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(descriptor,
                new java.lang.String[] {
                        "TemplateId", "UserMsg", "RqHandlerRpCode", "RpCode", "FcmId"
                        , "IbId", "AgreementAcceptanceSsboe", "AgreementAcceptanceStatus", "AgreementAcceptanceRequest", "AgreementTitle"
                        , "AgreementId",
                });
        // Called after the accessor table is built so feature resolution covers the finished
        // descriptor.
        fileDescriptor.resolveAllFeaturesImmutable();
    }

    public static Descriptors.FileDescriptor
        getDescriptor() {
        return fileDescriptor;
    }
}
