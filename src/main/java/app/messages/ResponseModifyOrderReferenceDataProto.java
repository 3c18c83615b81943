/*
 * Creates, during class initialization, the descriptor for the ResponseModifyOrderReferenceData
 * message and keeps it in static fields. A version check runs first. The serialized descriptor is
 * then parsed, the first message type is taken from it, and an accessor table covering three
 * fields is built. Feature resolution for the file closes the sequence. The message descriptor and
 * table are final and package-visible.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class ResponseModifyOrderReferenceDataProto extends GeneratedFile {
    /**
     * Private because only static members are used.
     */
    private ResponseModifyOrderReferenceDataProto() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        // The cast to the Lite type picks the empty overload; a call without it would recurse back
        // into this method.
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    static {
        // Static blocks run top to bottom, so this check happens before any parsing.
        RuntimeVersion.validateProtobufGencodeVersion(
                RuntimeVersion.RuntimeDomain.PUBLIC,
                /* major= */ 4,
                /* minor= */ 33,
                /* patch= */ 4,
                /* suffix= */ "",
                "ResponseModifyOrderReferenceDataProto");
    }

    static final Descriptors.Descriptor descriptor;
    static final GeneratedMessage.FieldAccessorTable fieldAccessorTable;

    public static Descriptors.FileDescriptor getDescriptor() {
        return fileDescriptor;
    }

    private static Descriptors.FileDescriptor fileDescriptor;

    static {
        String[] descriptorData = {
                "\n*response_modify_order_reference_data.proto\022\003rti\"`\n" +
                        " ResponseModifyOrderReferenceData\022\025\n" +
                        "\013template_id\030\343\266\t \002(\005\022\022\n" +
                        "\buser_msg\030\230\215\b \003(\t\022\021\n" +
                        "\007rp_code\030\236\215\b \003(\tB)B%ResponseModifyOrderReferenceDataProtoP\001" };
        // The file is built with no dependencies. It must be assigned here, before getDescriptor
        // is used on the next line, or that call would return null.
        fileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
                descriptorData, new Descriptors.FileDescriptor[] {});
        descriptor = getDescriptor().getMessageType(0);
        // The names must line up with the message's three fields in order, because the table uses
        // each name to find that field's accessors.
        fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                descriptor,
                new String[] { "TemplateId", "UserMsg", "RpCode" });
        // Placed after the descriptor and accessor table are built.
        fileDescriptor.resolveAllFeaturesImmutable();
    }
}
