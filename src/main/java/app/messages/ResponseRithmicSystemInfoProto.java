/*
 * Sets up the protobuf descriptor for a five-field response message and keeps it in statics that
 * the rest of the package reads. Class loading first checks the protobuf runtime against the
 * version numbers given here and only then parses the embedded descriptor. A mismatched runtime
 * therefore stops initialization before any descriptor work is done.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class ResponseRithmicSystemInfoProto extends GeneratedFile {
    private ResponseRithmicSystemInfoProto() {
    }

    static {
        // If the protobuf runtime on the classpath rejects these numbers, this call throws and the
        // class fails to initialize.
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "",
                "ResponseRithmicSystemInfoProto");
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
        fileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new java.lang.String[] {
                "\n\"response_rithmic_system_info.proto\022\003rti\"\u0091\001\n\031ResponseRithmicSystemInfo\022\025\n\013template_id\030\343\266\t \002(\005\022\022\n\buser_msg\030\230\215\b \003(\t\022\021\n\007rp_code\030\236\215\b \003(\t\022\025\n\013system_name\030\234\260\t \003(\t\022\037\n\025has_aggregated_quotes\030\261\260\t \003(\bB\"B\036ResponseRithmicSystemInfoProtoP\001"
        }, new Descriptors.FileDescriptor[] {
        });
        messageDescriptor = getDescriptor().getMessageType(0);
        // Five names fill five positions, and "HasAggregatedQuotes" is the fifth, so it binds to
        // the descriptor's fifth field. Reordering the array would attach accessors to the wrong
        // fields.
        fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(messageDescriptor,
                new java.lang.String[] { "TemplateId", "UserMsg", "RpCode", "SystemName", "HasAggregatedQuotes" });
        // Runs last, after the message descriptor and accessor table have been taken from the
        // file.
        fileDescriptor.resolveAllFeaturesImmutable();
    }
}
