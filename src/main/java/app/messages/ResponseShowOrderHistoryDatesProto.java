/*
 * Builds the protobuf descriptor for an order-history-dates response with five named fields and
 * keeps it in statics shared within the package. A runtime version check runs first. Then the
 * embedded descriptor is parsed, its first message type is taken, accessor names are attached and
 * features are resolved.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class ResponseShowOrderHistoryDatesProto extends GeneratedFile {
    private ResponseShowOrderHistoryDatesProto() {
    }

    static {
        // If the classpath's protobuf runtime is incompatible with these numbers, this throws and
        // no descriptor is ever built.
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "",
                "ResponseShowOrderHistoryDatesProto");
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
        // The empty dependency array means the serialized file must resolve without linking in
        // other descriptors.
        fileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new java.lang.String[] {
                "\n\'response_show_order_history_dates.proto\022\003rti\"\213\001\n\035ResponseShowOrderHistoryDates\022\025\n\013template_id\030\343\266\t \002(\005\022\022\n\buser_msg\030\230\215\b \003(\t\022\034\n\022rq_handler_rp_code\030\234\215\b \003(\t\022\021\n\007rp_code\030\236\215\b \003(\t\022\016\n\004date\030\227\340\006 \003(\tB&B\"ResponseShowOrderHistoryDatesProtoP\001"
        }, new Descriptors.FileDescriptor[] {
        });
        messageDescriptor = getDescriptor().getMessageType(0);
        // Five names pair with five fields by position, so "Date" is last at index 4. Reordering
        // the array would give fields the wrong accessors.
        fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(messageDescriptor,
                new java.lang.String[] { "TemplateId", "UserMsg", "RqHandlerRpCode", "RpCode", "Date" });
        // Finishes initialization once everything else in the block has been set.
        fileDescriptor.resolveAllFeaturesImmutable();
    }
}
