/*
 * Decodes an embedded serialized protobuf schema into a file descriptor when the class loads. It
 * then builds an accessor table over the five fields of the schema's first message type. The
 * version check precedes the decoding, and the descriptor, message descriptor and table are then
 * set in order in static fields for getDescriptor and the package.
 */
package app.messages;

import com.google.protobuf.GeneratedFile;
import com.google.protobuf.RuntimeVersion;

public final class RequestProductRmsInfoProto extends GeneratedFile {
  private RequestProductRmsInfoProto() {}
  static {
    // Placed before the decoding block so that an incompatible protobuf runtime fails class
    // initialization without parsing anything.
    RuntimeVersion.validateProtobufGencodeVersion(
      RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 4,
      /* suffix= */ "",
      "RequestProductRmsInfoProto");
  }
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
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
      "\n\036request_product_rms_info.proto\022\003rti\"{\n" +
      "\025RequestProductRmsInfo\022\025\n\013template_id\030\343\266" +
      "\t \002(\005\022\022\n\buser_msg\030\230\215\010 \003(\t\022\020\n\006fcm_id\030\235\263\t " +
      "\001(\t\022\017\n\005ib_id\030\236\263\t \001(\t\022\024\n\naccount_id\030\230\263\t \001(" +
      "\tB\036B\032RequestProductRmsInfoProtoP\001"
    };
    // An empty dependency array is valid only because this schema imports no other file.
    fileDescriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    descriptor = getDescriptor().getMessageType(0);
    // The names are bound by position to the schema's fields, so reordering them would pair
    // accessors with the wrong field.
    fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        descriptor,
        new String[] { "TemplateId", "UserMsg", "FcmId", "IbId", "AccountId", });
    // Completes initialization by resolving and freezing feature settings for every descriptor in
    // the file.
    fileDescriptor.resolveAllFeaturesImmutable();
  }
}
