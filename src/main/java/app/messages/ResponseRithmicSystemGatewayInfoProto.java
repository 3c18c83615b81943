/*
 * Loads the protobuf descriptor for a response message with six named fields and exposes it,
 * together with its field accessor table, to other classes in the package. Order matters during
 * class initialization: the version check runs first, then the embedded descriptor is parsed, the
 * message type is picked out, the accessor table is built, and feature resolution comes last.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class ResponseRithmicSystemGatewayInfoProto extends GeneratedFile {
    private ResponseRithmicSystemGatewayInfoProto() {
    }

    static {
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "",
                "ResponseRithmicSystemGatewayInfoProto");
    }

    /**
     * Empty because nothing here adds extensions. The ExtensionRegistry overload below forwards to
     * this method.
     */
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
        // The dependency array is empty, so the serialized file must resolve without any other
        // descriptors linked in.
        fileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new java.lang.String[] {
                "\n*response_rithmic_system_gateway_info.proto\022\003rti\"\u00a6\001\n ResponseRithmicSystemGatewayInfo\022\025\n\013template_id\030\343\266\t \002(\005\022\022\n\buser_msg\030\230\215\b \003(\t\022\021\n\007rp_code\030\236\215\b \003(\t\022\025\n\013system_name\030\234\260\t \001(\t\022\026\n\fgateway_name\030\250\260\t \003(\t\022\025\n\013gateway_uri\030\251\260\t \003(\tB)B%ResponseRithmicSystemGatewayInfoProtoP\001"
        }, new Descriptors.FileDescriptor[] {
        });
        messageDescriptor = getDescriptor().getMessageType(0);
        // Names pair with the message's fields by position, so "TemplateId" binds to field 0 and
        // "GatewayUri" to field 5.
        fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(messageDescriptor,
                new java.lang.String[] { "TemplateId", "UserMsg", "RpCode", "SystemName", "GatewayName",
                        "GatewayUri" });
        fileDescriptor.resolveAllFeaturesImmutable();
    }
}
