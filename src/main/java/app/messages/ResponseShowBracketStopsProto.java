/*
 * Builds the protobuf descriptor for a bracket-stop response message with ten named fields and
 * stores it in statics for the package. Initialization is strictly ordered: the protobuf runtime
 * check comes first, then descriptor parsing, message lookup, accessor table construction and
 * feature resolution. A failure at any step leaves the class unusable.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class ResponseShowBracketStopsProto extends GeneratedFile {
    private ResponseShowBracketStopsProto() {
    }

    static {
        // Throws during class initialization when the linked protobuf runtime does not accept the
        // version numbers passed here.
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "",
                "ResponseShowBracketStopsProto");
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
        // Parses the embedded string with an empty dependency array, so the file must stand on its
        // own.
        fileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new java.lang.String[] {
                "\n!response_show_bracket_stops.proto\022\003rti\"\250\002\n\030ResponseShowBracketStops\022\025\n\013template_id\030\343\266\t \002(\005\022\022\n\buser_msg\030\230\215\b \003(\t\022\034\n\022rq_handler_rp_code\030\234\215\b \003(\t\022\021\n\007rp_code\030\236\215\b \003(\t\022\023\n\tbasket_id\030\334\335\006 \001(\t\022\027\n\rstop_quantity\030\333\266\t \001(\t\022 \n\026stop_quantity_released\030\342\266\t \001(\t\022\024\n\nstop_ticks\030\332\266\t \001(\t\022#\n\031bracket_trailing_field_id\030\206\313\t \001(\t\022%\n\033trailing_stop_trigger_ticks\030\304\313\t \001(\tB!B\035ResponseShowBracketStopsProtoP\001"
        }, new Descriptors.FileDescriptor[] {
        });
        messageDescriptor = getDescriptor().getMessageType(0);
        // Names pair with fields by index: "BasketId" is fifth and "TrailingStopTriggerTicks" is
        // tenth. Both the order and the count of ten must match the descriptor.
        fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(messageDescriptor,
                new java.lang.String[] { "TemplateId", "UserMsg", "RqHandlerRpCode", "RpCode", "BasketId",
                        "StopQuantity", "StopQuantityReleased", "StopTicks", "BracketTrailingFieldId",
                        "TrailingStopTriggerTicks" });
        // Kept as the final step so that feature resolution sees the fully built file.
        fileDescriptor.resolveAllFeaturesImmutable();
    }
}
