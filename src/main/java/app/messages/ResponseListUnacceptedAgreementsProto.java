/*
 * Holds the protobuf file descriptor for the ResponseListUnacceptedAgreements message in static
 * state that is set once, when the class loads. The first static block checks the protobuf runtime
 * against the code version it names. The second parses the embedded descriptor bytes, takes the
 * file's first message type, builds a reflection accessor table for its nine fields and then fixes
 * the file's resolved features. The descriptor and table are package-visible, so classes in the
 * same package can read them.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class ResponseListUnacceptedAgreementsProto extends GeneratedFile {
    private ResponseListUnacceptedAgreementsProto() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        // The cast makes overload resolution pick the Lite overload; without it the call would
        // bind to this same method and recurse until the stack overflows.
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    static {
        // Static blocks run in textual order, so an unsupported runtime fails class loading here,
        // before any descriptor parsing starts.
        RuntimeVersion.validateProtobufGencodeVersion(
                RuntimeVersion.RuntimeDomain.PUBLIC,
                /* major= */ 4,
                /* minor= */ 33,
                /* patch= */ 4,
                /* suffix= */ "",
                "ResponseListUnacceptedAgreementsProto");
    }

    static final Descriptors.Descriptor descriptor;
    static final GeneratedMessage.FieldAccessorTable fieldAccessorTable;

    public static Descriptors.FileDescriptor getDescriptor() {
        return fileDescriptor;
    }

    private static Descriptors.FileDescriptor fileDescriptor;

    static {
        String[] descriptorData = {
                "\n)response_list_unaccepted_agreements.proto\022\003rti\"\374\001\n" +
                        " ResponseListUnacceptedAgreements\022\025\n" +
                        "\013template_id\030\343\266\t \002(\005\022\022\n" +
                        "\buser_msg\030\230\215\b \003(\t\022\034\n" +
                        "\022rq_handler_rp_code\030\234\215\b \003(\t\022\021\n" +
                        "\007rp_code\030\236\215\b \003(\t\022\020\n" +
                        "\006fcm_id\030\235\263\t \001(\t\022\017\n" +
                        "\005ib_id\030\236\263\t \001(\t\022\031\n" +
                        "\017agreement_title\030\276\256\t \001(\t\022\026\n" +
                        "\fagreement_id\030\277\256\t \001(\t\022&\n" +
                        "\034agreement_acceptance_request\030\326\256\t \001(\tB)B%ResponseListUnacceptedAgreementsProtoP\001" };
        // The empty array means this descriptor is built with no dependency files. The assignment
        // must come before the next line, because getDescriptor reads this field.
        fileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
                descriptorData, new Descriptors.FileDescriptor[] {});
        descriptor = getDescriptor().getMessageType(0);
        // The names must match the message's fields one to one and in field order; the table uses
        // each name to find the matching accessor methods by reflection.
        fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                descriptor,
                new String[] { "TemplateId", "UserMsg", "RqHandlerRpCode", "RpCode", "FcmId", "IbId",
                        "AgreementTitle", "AgreementId", "AgreementAcceptanceRequest" });
        // Called last, after the message descriptor and accessor table have been taken from the
        // file.
        fileDescriptor.resolveAllFeaturesImmutable();
    }
}
