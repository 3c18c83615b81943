/*
 * Provides the descriptor and reflection accessor table for the ResponseHeartbeat message. Class
 * initialization checks the runtime version, parses the embedded descriptor, binds five accessor
 * names to its first message type and resolves features. getDescriptor returns the stored result.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class ResponseHeartbeatProto extends GeneratedFile {
    private ResponseHeartbeatProto() {
    }

    static {
        // Placed first so an incompatible runtime fails class loading before any parsing happens.
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "ResponseHeartbeatProto");
    }

    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(
            ExtensionRegistry registry) {
        // The cast forwards to the empty Lite overload; dropping it would make this method call
        // itself.
        registerAllExtensions(
                (ExtensionRegistryLite) registry);
    }

    static final Descriptors.Descriptor descriptor;
    static final GeneratedMessage.FieldAccessorTable fieldAccessorTable;

    private static Descriptors.FileDescriptor fileDescriptor;
    static {
        // Serialized FileDescriptorProto of response_heartbeat.proto
        java.lang.String[] descriptorData = {
            "\n\030response_heartbeat.proto\022\003rti\"s\n\021Respo" +
            "nseHeartbeat\022\025\n\013template_id\030\343\266\t \002(\005\022\022\n\010us" +
            "er_msg\030\230\215\010 \003(\t\022\021\n\007rp_code\030\236\215\010 \003(\t\022\017\n\005ssbo" +
            "e\030\324\224\t \001(\005\022\017\n\005usecs\030\325\224\t \001(\005B\032B\026ResponseHea" +
            "rtbeatProtoP\001"
        };
        fileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[] {
        });
        descriptor = getDescriptor().getMessageType(0);
        // Five names matched to fields by position: TemplateId, UserMsg, RpCode, then Ssboe and
        // Usecs; reordering them would pair names with the wrong fields.
        fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(descriptor,
                new java.lang.String[] {
                        "TemplateId", "UserMsg", "RpCode", "Ssboe", "Usecs",
                });
        fileDescriptor.resolveAllFeaturesImmutable();
    }

    public static Descriptors.FileDescriptor
        getDescriptor() {
        return fileDescriptor;
    }
}
