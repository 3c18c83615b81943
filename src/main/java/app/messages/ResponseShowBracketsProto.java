/*
 * Creates, at class initialization, the protobuf descriptor for a bracket-target response with
 * eight named fields and offers it to the package. The version check in the first static block
 * runs before the descriptor is parsed in the second. Inside that block each step reads what the
 * previous one produced.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class ResponseShowBracketsProto extends GeneratedFile {
    private ResponseShowBracketsProto() {
    }

    static {
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "",
                "ResponseShowBracketsProto");
    }

    /**
     * Empty because nothing here registers extensions; the other overload delegates here.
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
        fileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new java.lang.String[] {
                "\n\034response_show_brackets.proto\022\003rti\"\336\001\n\024ResponseShowBrackets\022\025\n\013template_id\030\343\266\t \002(\005\022\022\n\buser_msg\030\230\215\b \003(\t\022\034\n\022rq_handler_rp_code\030\234\215\b \003(\t\022\021\n\007rp_code\030\236\215\b \003(\t\022\023\n\tbasket_id\030\334\335\006 \001(\t\022\031\n\017target_quantity\030\331\266\t \001(\t\022\"\n\030target_quantity_released\030\334\266\t \001(\t\022\026\n\ftarget_ticks\030\330\266\t \001(\tB\035B\031ResponseShowBracketsProtoP\001"
        }, new Descriptors.FileDescriptor[] {
        });
        // Takes message type 0, the first one declared in the parsed file.
        messageDescriptor = getDescriptor().getMessageType(0);
        // Eight names align by position with the message's fields, from "TemplateId" at 0 to
        // "TargetTicks" at 7. An extra or missing name would misalign the accessors.
        fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(messageDescriptor,
                new java.lang.String[] { "TemplateId", "UserMsg", "RqHandlerRpCode", "RpCode", "BasketId",
                        "TargetQuantity", "TargetQuantityReleased", "TargetTicks" });
        // Called after the accessor table is built, as the last initialization step.
        fileDescriptor.resolveAllFeaturesImmutable();
    }
}
