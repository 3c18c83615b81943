/*
 * Builds and exposes the descriptor for the ResponseGiveTickSizeTypeTable message, together with
 * the accessor table used for reflective field access. The static blocks run in order: the gencode
 * version is validated, the serialized descriptor is parsed with no dependencies, the first
 * message type is bound to eleven accessor names, and features are resolved. Callers read the
 * result through getDescriptor, which performs no work of its own.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class ResponseGiveTickSizeTypeTableProto extends GeneratedFile {
    private ResponseGiveTickSizeTypeTableProto() {
    }

    static {
        // An incompatible runtime makes this throw, leaving the class unusable for the rest of the
        // run.
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "ResponseGiveTickSizeTypeTableProto");
    }

    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(
            ExtensionRegistry registry) {
        // Delegates to the Lite overload, whose empty body leaves any registry unchanged.
        registerAllExtensions(
                (ExtensionRegistryLite) registry);
    }

    static final Descriptors.Descriptor descriptor;
    static final GeneratedMessage.FieldAccessorTable fieldAccessorTable;

    private static Descriptors.FileDescriptor fileDescriptor;
    static {
        // Serialized FileDescriptorProto of response_give_tick_size_type_table.proto
        java.lang.String[] descriptorData = {
            "\n(response_give_tick_size_type_table.prot" +
            "o\022\003rti\"\311\003\n\035ResponseGiveTickSizeTypeTable\022" +
            "\025\n\013template_id\030\343\266\t \002(\005\022\022\n\010user_msg\030\230\215\010 \003(" +
            "\t\022\034\n\022rq_handler_rp_code\030\234\215\010 \003(\t\022\021\n\007rp_code" +
            "\030\236\215\010 \003(\t\022\027\n\rpresence_bits\030\222\215\t \001(\r\022\030\n\016tick" +
            "_size_type\030\267\264\t \001(\t\022\037\n\025tick_size_fp_opera" +
            "tor\030\272\264\t \001(\t\022\037\n\025tick_size_lp_operator\030\273\264\t " +
            "\001(\t\022\033\n\021min_fprice_change\030\223\266\t \001(\001\022\037\n\025tick_" +
            "size_first_price\030\270\264\t \001(\001\022\036\n\024tick_size_las" +
            "t_price\030\271\264\t \001(\001\"y\n\014PresenceBits\022\031\n\025TICK_" +
            "SIZE_FIRST_PRICE\020\001\022\030\n\024TICK_SIZE_LAST_PRIC" +
            "E\020\002\022\031\n\025TICK_SIZE_FP_OPERATOR\020\004\022\031\n\025TICK_SI" +
            "ZE_LP_OPERATOR\020\010B&B\"ResponseGiveTickSizeT" +
            "ypeTableProtoP\001"
        };
        // Because no dependency descriptors are passed, every type the data refers to must be
        // defined inside it.
        fileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[] {
        });
        // Relies on fileDescriptor already being set by the previous statement.
        descriptor = getDescriptor().getMessageType(0);
        // Names follow declaration order, not field numbers, so MinFpriceChange sits ninth,
        // between TickSizeLpOperator and TickSizeFirstPrice; the table matches each name to the
        // field at the same position.
        fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(descriptor,
                new java.lang.String[] {
                        "TemplateId", "UserMsg", "RqHandlerRpCode", "RpCode", "PresenceBits"
                        , "TickSizeType", "TickSizeFpOperator", "TickSizeLpOperator", "MinFpriceChange", "TickSizeFirstPrice"
                        , "TickSizeLastPrice",
                });
        // Must follow the accessor table construction so feature resolution sees the finished
        // descriptor.
        fileDescriptor.resolveAllFeaturesImmutable();
    }

    public static Descriptors.FileDescriptor
        getDescriptor() {
        return fileDescriptor;
    }
}
