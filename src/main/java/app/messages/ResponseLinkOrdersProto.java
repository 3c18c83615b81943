/*
 * Carries the descriptor and accessor table for the ResponseLinkOrders message, the smallest in
 * this group with three fields. Static initialization validates the gencode version, parses the
 * serialized descriptor, attaches the accessor table to the first message type and resolves
 * features. getDescriptor exposes the resulting file descriptor.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class ResponseLinkOrdersProto extends GeneratedFile {
    private ResponseLinkOrdersProto() {
    }

    static {
        // A failure here throws from class initialization, and any later access to the class
        // fails.
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "ResponseLinkOrdersProto");
    }

    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(
            ExtensionRegistry registry) {
        // Casting to the Lite type picks the other overload, which registers nothing; calling it
        // without the cast would recurse.
        registerAllExtensions(
                (ExtensionRegistryLite) registry);
    }

    static final Descriptors.Descriptor descriptor;
    static final GeneratedMessage.FieldAccessorTable fieldAccessorTable;

    private static Descriptors.FileDescriptor fileDescriptor;
    static {
        // Serialized FileDescriptorProto of response_link_orders.proto
        java.lang.String[] descriptorData = {
            "\n\032response_link_orders.proto\022\003rti\"R\n\022Resp" +
            "onseLinkOrders\022\025\n\013template_id\030\343\266\t \002(\005\022\022\n" +
            "\010user_msg\030\230\215\010 \003(\t\022\021\n\007rp_code\030\236\215\010 \003(\tB\033B\027Re" +
            "sponseLinkOrdersProtoP\001"
        };
        fileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[] {
        });
        descriptor = getDescriptor().getMessageType(0);
        // The table matches names to fields by position, so the three names must stay in the order
        // the fields are declared.
        fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(descriptor,
                new java.lang.String[] {
                        "TemplateId", "UserMsg", "RpCode",
                });
        fileDescriptor.resolveAllFeaturesImmutable();
    }

    public static Descriptors.FileDescriptor
        getDescriptor() {
        return fileDescriptor;
    }
}
