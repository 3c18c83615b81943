/*
 * Sets up the ResponseLogin message's descriptor once, when the class is initialized, and keeps it
 * in static fields. First the runtime is checked against the code version given. Then the embedded
 * serialized descriptor is parsed, its first message type is taken, and a reflection table is
 * built over ten named fields. Finally, features are resolved for the whole file. Callers get the
 * file descriptor from getDescriptor, and classes in the package can reach the message descriptor
 * and table directly.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class ResponseLoginProto extends GeneratedFile {
    /**
     * Private so the class is never instantiated; everything it holds is static.
     */
    private ResponseLoginProto() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * The cast forces the Lite overload; a plain call would pick this more specific overload and
     * recurse endlessly.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    static {
        // Placed ahead of the descriptor block so that, with static blocks running top to bottom,
        // a version mismatch aborts before parsing.
        RuntimeVersion.validateProtobufGencodeVersion(
                RuntimeVersion.RuntimeDomain.PUBLIC,
                /* major= */ 4,
                /* minor= */ 33,
                /* patch= */ 4,
                /* suffix= */ "",
                "ResponseLoginProto");
    }

    /**
     * Assigned exactly once in the static block below; package-visible and final.
     */
    static final Descriptors.Descriptor descriptor;
    static final GeneratedMessage.FieldAccessorTable fieldAccessorTable;

    public static Descriptors.FileDescriptor getDescriptor() {
        return fileDescriptor;
    }

    private static Descriptors.FileDescriptor fileDescriptor;

    static {
        String[] descriptorData = {
                "\n\024response_login.proto\022\003rti\"\362\001\n\r" +
                        "ResponseLogin\022\025\n" +
                        "\013template_id\030\343\266\t \002(\005\022\032\n" +
                        "\020template_version\030\242\260\t \001(\t\022\022\n" +
                        "\buser_msg\030\230\215\b \003(\t\022\021\n" +
                        "\007rp_code\030\236\215\b \003(\t\022\020\n" +
                        "\006fcm_id\030\235\263\t \001(\t\022\017\n" +
                        "\005ib_id\030\236\263\t \001(\t\022\026\n" +
                        "\fcountry_code\030\330\270\t \001(\t\022\024\n" +
                        "\nstate_code\030\331\270\t \001(\t\022\030\n" +
                        "\016unique_user_id\030\324\256\t \001(\t\022\034\n" +
                        "\022heartbeat_interval\030\241\260\t \001(\001B\026B\022ResponseLoginProtoP\001" };
        // No dependency files are passed. The next line reads this field through getDescriptor, so
        // the order of these two steps matters.
        fileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
                descriptorData, new Descriptors.FileDescriptor[] {});
        // Index 0 is the first top-level message type in the parsed file.
        descriptor = getDescriptor().getMessageType(0);
        // Ten names, matching the message's fields in the same order; for example,
        // "HeartbeatInterval" leads to the accessor methods named from it.
        fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                descriptor,
                new String[] { "TemplateId", "TemplateVersion", "UserMsg", "RpCode", "FcmId", "IbId",
                        "CountryCode", "StateCode", "UniqueUserId", "HeartbeatInterval" });
        // Runs after the descriptor and table above are built.
        fileDescriptor.resolveAllFeaturesImmutable();
    }
}
