/*
 * Holds the protobuf descriptor for an agreement-display response with eleven named fields. It
 * exposes the descriptor through getDescriptor() and through package-private statics. The runtime
 * version check runs first. The second static block then parses the embedded descriptor, takes its
 * first message type, pairs that type's fields with accessor names and resolves features.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class ResponseShowAgreementProto extends GeneratedFile {
    private ResponseShowAgreementProto() {
    }

    static {
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "",
                "ResponseShowAgreementProto");
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    private static Descriptors.FileDescriptor fileDescriptor;

    public static Descriptors.FileDescriptor getDescriptor() {
        return fileDescriptor;
    }

    static final Descriptors.Descriptor messageDescriptor;
    static final GeneratedMessage.FieldAccessorTable fieldAccessorTable;

    static {
        // The dependency array is empty, so nothing outside this serialized string is linked into
        // the file descriptor.
        fileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new java.lang.String[] {
                "\n\035response_show_agreement.proto\022\003rti\"\275\002\n\025ResponseShowAgreement\022\025\n\013template_id\030\343\266\t \002(\005\022\022\n\buser_msg\030\230\215\b \003(\t\022\034\n\022rq_handler_rp_code\030\234\215\b \003(\t\022\021\n\007rp_code\030\236\215\b \003(\t\022\031\n\017agreement_title\030\276\256\t \001(\t\022\026\n\fagreement_id\030\277\256\t \001(\t\022\023\n\tagreement\030\275\256\t \001(\f\022\030\n\016agreement_html\030\330\256\t \001(\f\022\"\n\030agreement_mandatory_flag\030\302\256\t \001(\t\022\032\n\020agreement_status\030\307\256\t \001(\t\022&\n\034agreement_acceptance_request\030\326\256\t \001(\tB\036B\032ResponseShowAgreementProtoP\001"
        }, new Descriptors.FileDescriptor[] {
        });
        // Relies on fileDescriptor having been set by the previous statement, because
        // getDescriptor() only reads that field.
        messageDescriptor = getDescriptor().getMessageType(0);
        // Eleven names bind by position: "Agreement" is the seventh and
        // "AgreementAcceptanceRequest" the eleventh. The array length and order must match the
        // message's fields.
        fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(messageDescriptor,
                new java.lang.String[] { "TemplateId", "UserMsg", "RqHandlerRpCode", "RpCode", "AgreementTitle",
                        "AgreementId", "Agreement", "AgreementHtml", "AgreementMandatoryFlag", "AgreementStatus",
                        "AgreementAcceptanceRequest" });
        // Runs once the descriptor and accessor table exist, completing the file before class
        // initialization ends.
        fileDescriptor.resolveAllFeaturesImmutable();
    }
}
