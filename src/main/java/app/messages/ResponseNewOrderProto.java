/*
 * Holds the ResponseNewOrder message's descriptor in static state that is built once, when the
 * class loads. The runtime version is checked first. The embedded descriptor is then parsed, its
 * first message type is stored, and an accessor table is built for eight fields, including the
 * basket_id, ssboe and usecs fields that the data names. Feature resolution for the whole file
 * runs last, so both static results are ready once loading finishes.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class ResponseNewOrderProto extends GeneratedFile {
    /**
     * The private constructor keeps the class from being created; it exposes only statics.
     */
    private ResponseNewOrderProto() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        // Casting selects the Lite overload; an uncast call would resolve to this overload and
        // loop forever.
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    static {
        // Being first in textual order, this check runs before the descriptor block and can abort
        // class loading.
        RuntimeVersion.validateProtobufGencodeVersion(
                RuntimeVersion.RuntimeDomain.PUBLIC,
                /* major= */ 4,
                /* minor= */ 33,
                /* patch= */ 4,
                /* suffix= */ "",
                "ResponseNewOrderProto");
    }

    static final Descriptors.Descriptor descriptor;
    static final GeneratedMessage.FieldAccessorTable fieldAccessorTable;

    public static Descriptors.FileDescriptor getDescriptor() {
        return fileDescriptor;
    }

    private static Descriptors.FileDescriptor fileDescriptor;

    static {
        String[] descriptorData = {
                "\n\030response_new_order.proto\022\003rti\"\271\001\n" +
                        "\020ResponseNewOrder\022\025\n" +
                        "\013template_id\030\343\266\t \002(\005\022\022\n" +
                        "\buser_msg\030\230\215\b \003(\t\022\022\n" +
                        "\buser_tag\030\207\264\t \001(\t\022\034\n" +
                        "\022rq_handler_rp_code\030\234\215\b \003(\t\022\021\n" +
                        "\007rp_code\030\236\215\b \003(\t\022\023\n" +
                        "\tbasket_id\030\334\335\006 \001(\t\022\017\n" +
                        "\005ssboe\030\324\224\t \001(\005\022\017\n" +
                        "\005usecs\030\325\224\t \001(\005B\031B\025ResponseNewOrderProtoP\001" };
        // Takes no dependency files. The following line reaches this field through getDescriptor,
        // so it must be set first.
        fileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
                descriptorData, new Descriptors.FileDescriptor[] {});
        // Index 0 selects the first top-level message in the parsed file.
        descriptor = getDescriptor().getMessageType(0);
        // One name per field, in field order: for example, "Ssboe" and "Usecs" come after
        // "BasketId", matching the message's ssboe and usecs fields.
        fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                descriptor,
                new String[] { "TemplateId", "UserMsg", "UserTag", "RqHandlerRpCode", "RpCode", "BasketId", "Ssboe",
                        "Usecs" });
        // Runs only after the message descriptor and table have been set.
        fileDescriptor.resolveAllFeaturesImmutable();
    }
}
