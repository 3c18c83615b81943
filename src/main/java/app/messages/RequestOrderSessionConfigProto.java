/*
 * Decodes a small embedded protobuf schema into a file descriptor when the class loads. It then
 * builds an accessor table over the three fields of the schema's first message type. A version
 * check runs before the decoding, and the static fields keep the results for getDescriptor and
 * other code in the package.
 */
package app.messages;

import com.google.protobuf.GeneratedFile;
import com.google.protobuf.RuntimeVersion;

public final class RequestOrderSessionConfigProto extends GeneratedFile {
  private RequestOrderSessionConfigProto() {}
  static {
    // Must stay ahead of the decoding block so that an incompatible runtime fails before any
    // parsing happens.
    RuntimeVersion.validateProtobufGencodeVersion(
      RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 4,
      /* suffix= */ "",
      "RequestOrderSessionConfigProto");
  }
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The upcast sends both overloads to the same empty body, so neither changes the registry.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    descriptor;
  static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      fieldAccessorTable;
  private static com.google.protobuf.Descriptors.FileDescriptor
      fileDescriptor;
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return fileDescriptor;
  }
  static {
    String[] descriptorData = {
      "\n\"request_order_session_config.proto\022\003rt" +
      "i\"f\n\031RequestOrderSessionConfig\022\025\n\013templat" +
      "e_id\030\343\266\t \002(\005\022\022\n\buser_msg\030\230\215\010 \003(\t\022\036\n\024shoul" +
      "d_defer_request\030\266\320\t \001(\bB\"B\036RequestOrderS" +
      "essionConfigProtoP\001"
    };
    fileDescriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Relies on fileDescriptor having been set by the previous statement; index 0 selects the
    // first message type.
    descriptor = getDescriptor().getMessageType(0);
    // The three names pair with the message's fields by index, so their order has to match the
    // schema's field order.
    fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        descriptor,
        new String[] { "TemplateId", "UserMsg", "ShouldDeferRequest", });
    fileDescriptor.resolveAllFeaturesImmutable();
  }
}
