/*
 * Builds a protobuf file descriptor from an embedded serialized schema when the class loads. It
 * also builds an accessor table over the four fields of the schema's first message type. A version
 * check comes first, then decoding, message lookup, table construction and feature resolution,
 * with the results held in static fields.
 */
package app.messages;

import com.google.protobuf.GeneratedFile;
import com.google.protobuf.RuntimeVersion;

public final class RequestProductCodesProto extends GeneratedFile {
  private RequestProductCodesProto() {}
  static {
    RuntimeVersion.validateProtobufGencodeVersion(
      RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 4,
      /* suffix= */ "",
      "RequestProductCodesProto");
  }
  /**
   * The body is empty, so any registry, null included, is returned to the caller unchanged.
   */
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
      "\n\033request_product_codes.proto\022\003rti\"v\n\023Re" +
      "questProductCodes\022\025\n\013template_id\030\343\266\t \002(\005" +
      "\022\022\n\buser_msg\030\230\215\010 \003(\t\022\022\n\bexchange\030\225\334\006 \001(\t" +
      "\022 \n\026give_toi_products_only\030\233\257\t \001(\bB\034B\030Re" +
      "questProductCodesProtoP\001"
    };
    fileDescriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Index 0 takes the first message type, which is safe here because fileDescriptor was just
    // assigned.
    descriptor = getDescriptor().getMessageType(0);
    // The table matches the four names to fields positionally, so GiveToiProductsOnly must stay
    // the last name while it is the last field in the schema.
    fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        descriptor,
        new String[] { "TemplateId", "UserMsg", "Exchange", "GiveToiProductsOnly", });
    // Runs last so that feature settings are fixed before any other code uses the descriptor.
    fileDescriptor.resolveAllFeaturesImmutable();
  }
}
