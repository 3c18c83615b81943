/*
 * Holds the descriptor for forced_logout.proto, whose message has the single field TemplateId. It
 * uses the same static initialization order as the other message holders: a runtime version check,
 * then parsing, the accessor table and feature resolution.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.RuntimeVersion;

public final class ForcedLogoutProto extends GeneratedFile {
    private ForcedLogoutProto() {}
    static {
        RuntimeVersion.validateProtobufGencodeVersion(
            RuntimeVersion.RuntimeDomain.PUBLIC,
            /* major= */ 4,
            /* minor= */ 33,
            /* patch= */ 4,
            /* suffix= */ "",
            "ForcedLogoutProto");
    }
    static final Descriptors.Descriptor descriptor;
    static final com.google.protobuf.GeneratedMessage.FieldAccessorTable fieldAccessorTable;
    public static void registerAllExtensions(
        ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(
        ExtensionRegistry registry) {
        // Without the cast, this call would resolve to the ExtensionRegistry overload itself and
        // recurse endlessly.
        registerAllExtensions(
            (ExtensionRegistryLite) registry);
    }

    private static  Descriptors.FileDescriptor fileDescriptor;
    public static Descriptors.FileDescriptor getDescriptor() {
        return fileDescriptor;
    }
    static {
        String[] descriptorData = {
            "\n\023forced_logout.proto\022\003rti\"%\n\014ForcedLogout"
                + "\022\025\n\013template_id\030\343\266\t \002(\005B\025B\021ForcedLogoutPro"
                + "toP\001",
        };
        // The escaped string is one serialized descriptor, with one char per byte. The empty
        // dependency array means it cannot refer to types from other files.
        fileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
            descriptorData,
            new Descriptors.FileDescriptor[] {
            });
        descriptor = getDescriptor().getMessageType(0);
        // Lists only TemplateId, which must match the message's one field in the parsed
        // descriptor.
        fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            descriptor,
            new String[] {
                "TemplateId",
            });
        fileDescriptor.resolveAllFeaturesImmutable();
    }
}
