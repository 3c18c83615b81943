package app.messages;

import com.google.protobuf.GeneratedFile;
import com.google.protobuf.RuntimeVersion;

public final class RequestCancelOrderProto extends GeneratedFile {
    private RequestCancelOrderProto() {
    }

    static {
        RuntimeVersion.validateProtobufGencodeVersion(
                RuntimeVersion.RuntimeDomain.PUBLIC,
                4,
                33,
                4,
                "",
                "RequestCancelOrderProto");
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
                "\n\u001arequest_cancel_order.proto\u0012\u0003rti\"\u008e\u0002\n\u0012RequestCancelOrder" +
                        "\u0012\u0015\n\u000btemplate_id\u0018\u00e3\u00b6\t \u0002(\u0005\u0012\u0012\n\buser_msg\u0018\u0098\u008d\b \u0003(" +
                        "\t\u0012\u0015\n\u000bwindow_name\u0018\u0085\u00b8\t \u0001(\t\u0012\u0010\n\u0006fcm_id\u0018\u009d\u00b3\t \u0001(\t\u0012\u000f\n\u0005" +
                        "ib_id\u0018\u009e\u00b3\t \u0001(\t\u0012\u0014\n\naccount_id\u0018\u0098\u00b3\t \u0001(\t\u0012\u0013\n\tbas" +
                        "ket_id\u0018\u00dc\u00dd\u0006 \u0001(\t\u0012@\n\u000emanual_or_auto\u0018\u00d6\u00b8\t \u0001(\u000e2&.rti." +
                        "RequestCancelOrder.OrderPlacement\"&\n\u000eOrderPlacement\u0012\n\n\u0006" +
                        "MANUAL\u0010\u0001\u0012\b\n\u0004AUTO\u0010\u0002B\u001bB\u0017RequestCancelOrderProtoP\u0001"
        };
        fileDescriptor = com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[]{
                        });
    }

    static final com.google.protobuf.Descriptors.Descriptor
            RequestCancelOrderDescriptor = getDescriptor().getMessageType(0);
    static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
            RequestCancelOrderFieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                    RequestCancelOrderDescriptor,
                    new String[]{
                            "TemplateId", "UserMsg", "WindowName", "FcmId", "IbId", "AccountId", "BasketId",
                            "ManualOrAuto"
                    });

    static {
        fileDescriptor.resolveAllFeaturesImmutable();
    }

    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        return fileDescriptor;
    }

}
