/*
 * Builds the protobuf descriptor for a response message whose accessor table lists three fields,
 * and keeps it in statics that other classes in app.messages can read. The static blocks run top
 * to bottom, so the runtime version check finishes before the descriptor is built, and every later
 * step can rely on a checked runtime.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class ResponseResumeBarsProto extends GeneratedFile {
    private ResponseResumeBarsProto() {
    }

    static {
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "",
                "ResponseResumeBarsProto");
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        // The cast selects the Lite overload. Without it the call would bind to this same method
        // and recurse forever.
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
                "\n\032response_resume_bars.proto\022\003rti\"R\n\022ResponseResumeBars\022\025\n\013template_id\030\343\266\t \002(\005\022\022\n\buser_msg\030\230\215\b \003(\t\022\021\n\007rp_code\030\236\215\b \003(\tB\033B\027ResponseResumeBarsProtoP\001"
        }, new Descriptors.FileDescriptor[] {
        });
        // Index 0 takes the first message type in the file. getDescriptor() works here because
        // fileDescriptor was assigned on the statement just above.
        messageDescriptor = getDescriptor().getMessageType(0);
        fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(messageDescriptor,
                new java.lang.String[] { "TemplateId", "UserMsg", "RpCode" });
        fileDescriptor.resolveAllFeaturesImmutable();
    }
}
