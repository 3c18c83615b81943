/*
 * Provides the protobuf file descriptor for a three-field response message, built once when the
 * class initializes. The first static block checks runtime compatibility. The second parses the
 * descriptor, picks its first message type, builds the accessor table and resolves features, in
 * that order.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class ResponseSetRithmicMrktDataSelfCertStatusProto extends GeneratedFile {
    private ResponseSetRithmicMrktDataSelfCertStatusProto() {
    }

    static {
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "",
                "ResponseSetRithmicMrktDataSelfCertStatusProto");
    }

    /**
     * Does nothing, so both overloads leave the registry unchanged.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        // The cast routes the call to the Lite overload instead of this one, which avoids endless
        // self-recursion.
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    private static Descriptors.FileDescriptor fileDescriptor;

    public static Descriptors.FileDescriptor getDescriptor() {
        return fileDescriptor;
    }

    static final Descriptors.Descriptor messageDescriptor;
    static final GeneratedMessage.FieldAccessorTable fieldAccessorTable;

    static {
        fileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new java.lang.String[] {
                "\n5response_set_rithmic_mrkt_data_self_cert_status.proto\022\003rti\"h\n(ResponseSetRithmicMrktDataSelfCertStatus\022\025\n\013template_id\030\343\266\t \002(\005\022\022\n\buser_msg\030\230\215\b \003(\t\022\021\n\007rp_code\030\236\215\b \003(\tB1B-ResponseSetRithmicMrktDataSelfCertStatusProtoP\001"
        }, new Descriptors.FileDescriptor[] {
        });
        messageDescriptor = getDescriptor().getMessageType(0);
        // Three names cover three field positions, starting with "TemplateId" at position 0.
        // Adding a field to the message without adding a name here would break the pairing.
        fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(messageDescriptor,
                new java.lang.String[] { "TemplateId", "UserMsg", "RpCode" });
        fileDescriptor.resolveAllFeaturesImmutable();
    }
}
