/*
 * Supplies the descriptor and field accessor table for the ResponseGetVolumeAtPrice message.
 * Everything is set once during class initialization: a version check, parsing of the embedded
 * descriptor data, binding of the accessor table to the first message type, and finally feature
 * resolution. getDescriptor just hands back the stored file descriptor.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class ResponseGetVolumeAtPriceProto extends GeneratedFile {
    private ResponseGetVolumeAtPriceProto() {
    }

    static {
        // Failing this check throws during class loading, so none of the descriptor work below
        // runs.
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "ResponseGetVolumeAtPriceProto");
    }

    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(
            ExtensionRegistry registry) {
        // Without the cast, overload resolution picks this method again and it recurses without
        // end.
        registerAllExtensions(
                (ExtensionRegistryLite) registry);
    }

    static final Descriptors.Descriptor descriptor;
    static final GeneratedMessage.FieldAccessorTable fieldAccessorTable;

    private static Descriptors.FileDescriptor fileDescriptor;
    static {
        // Serialized FileDescriptorProto of response_get_volume_at_price.proto
        java.lang.String[] descriptorData = {
            "\n\"response_get_volume_at_price.proto\022\003rt" +
            "i\"\360\001\n\030ResponseGetVolumeAtPrice\022\025\n\013templat" +
            "e_id\030\343\266\t \002(\005\022\022\n\010user_msg\030\230\215\010 \003(\t\022\034\n\022rq_ha" +
            "ndler_rp_code\030\234\215\010 \003(\t\022\021\n\007rp_code\030\236\215\010 \003(\t\022\020" +
            "\n\006symbol\030\224\334\006 \001(\t\022\022\n\010exchange\030\225\334\006 \001(\t\022\025\n\013tr" +
            "ade_price\030\246\215\006 \003(\001\022\031\n\017volume_at_price\030\264\312\t " +
            "\003(\005\022\017\n\005ssboe\030\324\224\t \001(\005\022\017\n\005usecs\030\325\224\t \001(\005B!B\035Res" +
            "ponseGetVolumeAtPriceProtoP\001"
        };
        fileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[] {
        });
        // Index 0 is the first message type declared in the parsed file.
        descriptor = getDescriptor().getMessageType(0);
        // Ten names, matched to fields by position, so Ssboe and Usecs must stay ninth and tenth
        // to line up with the last two declared fields.
        fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(descriptor,
                new java.lang.String[] {
                        "TemplateId", "UserMsg", "RqHandlerRpCode", "RpCode", "Symbol"
                        , "Exchange", "TradePrice", "VolumeAtPrice", "Ssboe", "Usecs",
                });
        fileDescriptor.resolveAllFeaturesImmutable();
    }

    public static Descriptors.FileDescriptor
        getDescriptor() {
        return fileDescriptor;
    }
}
