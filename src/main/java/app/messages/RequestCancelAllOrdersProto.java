package app.messages;

import com.google.protobuf.GeneratedFile;
import com.google.protobuf.RuntimeVersion;

public final class RequestCancelAllOrdersProto extends GeneratedFile {
    private RequestCancelAllOrdersProto() {
    }

    static {
        RuntimeVersion.validateProtobufGencodeVersion(
                RuntimeVersion.RuntimeDomain.PUBLIC,
                4,
                33,
                4,
                "",
                "RequestCancelAllOrdersProto");
    }

    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
        registerAllExtensions(
                (com.google.protobuf.ExtensionRegistryLite) registry);
    }

    private static com.google.protobuf.Descriptors.FileDescriptor fileDescriptor;

    static {
        String[] descriptorData = {
                "\n\u001frequest_cancel_all_orders.proto\u0012\u0003rti\"\u0081\u0003\n\u0016RequestCancelAllO" +
                        "rders\u0012\u0015\n\u000btemplate_id\u0018\u00e3\u00b6\t \u0002(\u0005\u0012\u0012\n\buser_msg\u0018\u0098" +
                        "\u008d\b \u0003(\t\u0012\u0010\n\u0006fcm_id\u0018\u009d\u00b3\t \u0001(\t\u0012\u000f\n\u0005ib_id\u0018\u009e" +
                        "\u00b3\t \u0001(\t\u0012\u0014\n\naccount_id\u0018\u0098\u00b3\t \u0001(\t\u00129\n\tuser_typ" +
                        "e\u0018\u00b4\u00b3\t \u0001(\u000e2$.rti.RequestCancelAllOrders.UserType\u0012D\n\u000ema" +
                        "nual_or_auto\u0018\u00d6\u00b8\t \u0001(\u000e2*.rti.RequestCancelAllOrders.OrderPlacem" +
                        "ent\"&\n\u000eOrderPlacement\u0012\n\n\u0006MANUAL\u0010\u0001\u0012\b\n\u0004" +
                        "AUTO\u0010\u0002\"Z\n\bUserType\u0012\u0013\n\u000fUSER_TYPE_ADMIN\u0010\u0000\u0012\u0011\n\r" +
                        "USER_TYPE_FCM\u0010\u0001\u0012\u0010\n\fUSER_TYPE_IB\u0010\u0002\u0012\u0014\n\u0010USER_T" +
                        "YPE_TRADER\u0010\u0003B\u001fB\u001bRequestCancelAllOrdersProtoP\u0001"
        };
        fileDescriptor = com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[]{
                        });
    }

    static final com.google.protobuf.Descriptors.Descriptor
            RequestCancelAllOrdersDescriptor = getDescriptor().getMessageType(0);
    static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
            RequestCancelAllOrdersFieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                    RequestCancelAllOrdersDescriptor,
                    new String[]{"TemplateId", "UserMsg", "FcmId", "IbId", "AccountId", "UserType", "ManualOrAuto"});

    static {
        fileDescriptor.resolveAllFeaturesImmutable();
    }

    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        return fileDescriptor;
    }

}
