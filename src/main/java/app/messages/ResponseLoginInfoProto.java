/*
 * Builds and holds, at class load, the descriptor for the ResponseLoginInfo message, whose
 * embedded data also declares a nested UserType enum with four values. A version check runs first.
 * Next the serialized descriptor is parsed, and its first top-level message type is stored with an
 * accessor table for eight fields. Feature resolution is then applied to the whole file. The
 * static results are read through getDescriptor or, within the package, through the two
 * package-visible fields.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class ResponseLoginInfoProto extends GeneratedFile {
    private ResponseLoginInfoProto() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        // Casting routes the call to the Lite overload, which does nothing; an uncast call would
        // resolve to this method again and never return.
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    static {
        // Because this block comes first, a rejected runtime stops initialization before any
        // descriptor exists.
        RuntimeVersion.validateProtobufGencodeVersion(
                RuntimeVersion.RuntimeDomain.PUBLIC,
                /* major= */ 4,
                /* minor= */ 33,
                /* patch= */ 4,
                /* suffix= */ "",
                "ResponseLoginInfoProto");
    }

    static final Descriptors.Descriptor descriptor;
    static final GeneratedMessage.FieldAccessorTable fieldAccessorTable;

    public static Descriptors.FileDescriptor getDescriptor() {
        return fileDescriptor;
    }

    private static Descriptors.FileDescriptor fileDescriptor;

    static {
        String[] descriptorData = {
                "\n\031response_login_info.proto\022\003rti\"\261\002\n" +
                        "\021ResponseLoginInfo\022\025\n" +
                        "\013template_id\030\343\266\t \002(\005\022\022\n" +
                        "\buser_msg\030\230\215\b \003(\t\022\021\n" +
                        "\007rp_code\030\236\215\b \003(\t\022\020\n" +
                        "\006fcm_id\030\235\263\t \001(\t\022\017\n" +
                        "\005ib_id\030\236\263\t \001(\t\022\024\n\n" +
                        "first_name\030\350\264\t \001(\t\022\023\n" +
                        "\tlast_name\030\351\264\t \001(\t\0224\n" +
                        "\tuser_type\030\264\263\t \001(\0162\037.rti.ResponseLoginInfo.UserType\"Z\n" +
                        "\bUserType\022\023\n" +
                        "\017USER_TYPE_ADMIN\020\000\022\021\n" +
                        "\rUSER_TYPE_FCM\020\001\022\020\n" +
                        "\fUSER_TYPE_IB\020\002\022\024\n" +
                        "\020USER_TYPE_TRADER\020\003B\032B\026ResponseLoginInfoProtoP\001" };
        // Built with no dependency files. This must be assigned before getDescriptor is called on
        // the next line, or that call would see null.
        fileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
                descriptorData, new Descriptors.FileDescriptor[] {});
        // Index 0 selects the first top-level message, which is ResponseLoginInfo; the UserType
        // enum is nested inside that message, so it is not counted among the message types.
        descriptor = getDescriptor().getMessageType(0);
        // One name per field, in field order. "UserType" names the enum-typed field and is used to
        // find its accessors; the enum type itself gets no entry.
        fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                descriptor,
                new String[] { "TemplateId", "UserMsg", "RpCode", "FcmId", "IbId", "FirstName", "LastName",
                        "UserType" });
        // Runs only after every descriptor above has been obtained from the file.
        fileDescriptor.resolveAllFeaturesImmutable();
    }
}
