/*
 * Builds and holds the protobuf descriptor for the ResponseAccountList message, which reflective
 * message code uses to find fields by name and number. All of this state is set in one static
 * block, and its order matters: check the runtime version, parse the serialized descriptor into
 * fileDescriptor, take its first message type as DESCRIPTOR, bind a field accessor table to it,
 * then resolve features. The first read of getDescriptor, DESCRIPTOR or fieldAccessorTable runs
 * that block once. If the block fails, class initialization fails.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class ResponseAccountListProto extends GeneratedFile {
    /**
     * The private constructor keeps this a static-only holder.
     */
    private ResponseAccountListProto() {
    }

    /**
     * The body is empty, so registering this file adds nothing to the registry.
     */
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    /**
     * Delegates to the lite overload, so both kinds of registry behave the same.
     */
    public static void registerAllExtensions(
            ExtensionRegistry registry) {
        registerAllExtensions(
                (ExtensionRegistryLite) registry);
    }

    public static FileDescriptor getDescriptor() {
        return fileDescriptor;
    }

    private static FileDescriptor fileDescriptor;

    static final Descriptor DESCRIPTOR;
    static final GeneratedMessage.FieldAccessorTable fieldAccessorTable;
    static {
        RuntimeVersion.validateProtobufGencodeVersion(
                RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "ResponseAccountListProto");
        // The octal escapes hold the binary tags and lengths of a serialized descriptor. The
        // pieces are joined and parsed as one whole, not read as text.
        String[] descriptorData = {
                "\n\033response_account_list.proto\022\003rti\"\206\003\n\023R" +
                        "esponseAccountList\022\025\n\013template_id\030\343\266\t \002(\005" +
                        "\022\022\n\buser_msg\030\230\215\b \003(\t\022\034\n\022rq_handler_rp_cod" +
                        "e\030\234\215\b \003(\t\022\021\n\007rp_code\030\236\215\b \003(\t\022\020\n\006fcm_id\030\235" +
                        "\263\t \001(\t\022\017\n\005ib_id\030\236\263\t \001(\t\022\024\n\naccount_id\030\230" +
                        "\263\t \001(\t\022\026\n\faccount_name\030\222\263\t \001(\t\022\032\n\020accoun" +
                        "t_currency\030\217\266\t \001(\t\022\024\n\nloss_limit\030\243\263\t \001(" +
                        "\t\022 \n\026account_creation_ssboe\030\323\254\t \001(\005\022 \n\026ac" +
                        "count_creation_usecs\030\324\254\t \001(\005\022 \n\026account_" +
                        "auto_liquidate\030\333\377\007 \001(\t\022*\n auto_liq_thresh" +
                        "old_current_value\030\340\377\007 \001(\tB\034B\030ResponseAcco" +
                        "untListProtoP\001"
        };
        // The empty array means the descriptor depends on no other files.
        fileDescriptor = Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new FileDescriptor[] {

                        });
        DESCRIPTOR =
                getDescriptor().getMessageType(0);
        // Names are matched to fields by position: name i serves field i of DESCRIPTOR, so these
        // 14 names must follow field order. For example, reflection reaches the first field
        // through getTemplateId.
        fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                DESCRIPTOR,
                new String[] { "TemplateId", "UserMsg", "RqHandlerRpCode", "RpCode", "FcmId", "IbId",
                        "AccountId", "AccountName", "AccountCurrency", "LossLimit", "AccountCreationSsboe",
                        "AccountCreationUsecs", "AccountAutoLiquidate", "AutoLiqThresholdCurrentValue", });
        // Runs last, once every descriptor exists, and resolves features for the whole file.
        fileDescriptor.resolveAllFeaturesImmutable();
    }
}
