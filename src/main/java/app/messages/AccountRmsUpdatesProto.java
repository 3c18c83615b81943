package app.messages;

import com.google.protobuf.GeneratedFile;
import com.google.protobuf.RuntimeVersion;

public final class AccountRmsUpdatesProto extends GeneratedFile {
    private AccountRmsUpdatesProto() {
    }

    static {
        RuntimeVersion.validateProtobufGencodeVersion(
                RuntimeVersion.RuntimeDomain.PUBLIC,
                4,
                33,
                4,
                "",
                "AccountRmsUpdatesProto");
    }

    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
        registerAllExtensions(
                (com.google.protobuf.ExtensionRegistryLite) registry);
    }

    private static com.google.protobuf.Descriptors.FileDescriptor fileDescriptor;

    static {
        java.lang.String[] descriptorData = {
                "\n\u0019account_rms_updates.proto\u0012\u0003rti\"\u00b2\u0002\n\u0011AccountRmsUpdate" +
                        "s\u0012\u0015\n\u000btemplate_id\u0018\u00e3\u00b6\t \u0002(\u0005\u0012\u0015\n\u000bupdate_bits\u0018" +
                        "\u00e3\u00b4\t \u0001(\u0005\u0012\u0010\n\u0006fcm_id\u0018\u009d\u00b3\t \u0001(\t\u0012\u000f\n\u0005ib_id\u0018" +
                        "\u009e\u00b3\t \u0001(\t\u0012\u0014\n\naccount_id\u0018\u0098\u00b3\t \u0001(\t\u0012*\n auto_liq" +
                        "_threshold_current_value\u0018\u00e0\u00ff\u0007 \u0001(\t\u0012" +
                        "'\n\u001dauto_liq_peak_account_balance\u0018\u00e9\u00ff\u0007 \u0001(\t\u0012-" +
                        "\n#auto_liq_peak_account_balance_ssboe\u0018\u00ea\u00ff\u0007 \u0001(\t\"" +
                        "2\n\nUpdateBits\u0012$\n AUTO_LIQ_THRESHOLD_CURRENT_VALUE\u0010" +
                        "\u0001B\u001aB\u0016AccountRmsUpdatesProtoP\u0001"
        };
        fileDescriptor = com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[]{
                        });
    }

    static final com.google.protobuf.Descriptors.Descriptor
            AccountRmsUpdatesDescriptor = getDescriptor().getMessageType(0);
    static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
            AccountRmsUpdatesFieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                    AccountRmsUpdatesDescriptor,
                    new String[]{
                            "TemplateId", "UpdateBits", "FcmId", "IbId", "AccountId", "AutoLiqThresholdCurrentValue",
                            "AutoLiqPeakAccountBalance", "AutoLiqPeakAccountBalanceSsboe"
                    });

    static {
        fileDescriptor.resolveAllFeaturesImmutable();
    }

    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        return fileDescriptor;
    }

}
