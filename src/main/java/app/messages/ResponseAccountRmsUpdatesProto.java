/*
 * Holds the descriptor for ResponseAccountRmsUpdates, built once in a static block. The steps run
 * in order: version check, parse of the serialized descriptor with no dependencies, first message
 * type taken as DESCRIPTOR, a three-name field accessor table, then feature resolution.
 */
package app.messages;

import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.RuntimeVersion;

public final class ResponseAccountRmsUpdatesProto extends GeneratedFile {
  private ResponseAccountRmsUpdatesProto() {}
  /**
   * The body is empty, so no extensions are registered.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return fileDescriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      fileDescriptor;

  static final com.google.protobuf.Descriptors.Descriptor
    DESCRIPTOR;
  static final
      com.google.protobuf.GeneratedMessage.FieldAccessorTable
        fieldAccessorTable;

  static {
    // Fails class initialization if the protobuf runtime is incompatible with these version
    // numbers.
    RuntimeVersion.validateProtobufGencodeVersion(
        RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "ResponseAccountRmsUpdatesProto");
    String[] descriptorData = {
      "\n\"response_account_rms_updates.proto\022\003rt" +
      "i\"Y\n\031ResponseAccountRmsUpdates\022\025\n\013templat" +
      "e_id\030\343\266\t \002(\005\022\022\n\buser_msg\030\230\215\b \003(\t\022\021\n\007rp_c" +
      "ode\030\236\215\b \003(\tB\"B\036ResponseAccountRmsUpdatesP" +
      "rotoP\001"
    };
    fileDescriptor = com.google.protobuf.Descriptors.FileDescriptor
        .internalBuildGeneratedFileFrom(descriptorData,
          new com.google.protobuf.Descriptors.FileDescriptor[] {
          });
    DESCRIPTOR =
      getDescriptor().getMessageType(0);
    // Names map to fields by position: TemplateId serves index 0, UserMsg index 1 and RpCode index
    // 2, each through the get and set accessors of that name.
    fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        DESCRIPTOR,
        new String[] { "TemplateId", "UserMsg", "RpCode", });
    fileDescriptor.resolveAllFeaturesImmutable();
  }
}
