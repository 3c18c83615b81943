/*
 * Holds the file descriptor for the rti message RequestResumeBars, built from embedded serialized
 * data when the class loads. The message class reaches its schema through getDescriptor and
 * through the two package-private fields below. All of these are set in the second static block,
 * after the version check in the first has passed.
 */
package app.messages;

public final class RequestResumeBarsProto extends com.google.protobuf.GeneratedFile {
  private RequestResumeBarsProto() {}
  static {
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 4,
      /* suffix= */ "",
      "RequestResumeBarsProto");
  }
  public static void registerExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_rti_RequestResumeBars_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_rti_RequestResumeBars_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // One array element: the literals are joined at compile time and parsed as a single serialized
    // descriptor, so changing any escape changes the schema or makes class loading fail.
    java.lang.String[] descriptorData = {
      "\n\031request_resume_bars.proto\022\003rti\"U\n\021Reque" +
      "stResumeBars\022\025\n\013template_id\030\343\266\t \002(\005\022\022\n\010u" +
      "ser_msg\030\230\215\010 \003(\t\022\025\n\013request_key\030\226\215\010 \001(\tB\032B" +
      "\026RequestResumeBarsProtoP\001"
    };
    // The empty dependency array means this schema imports no other proto files.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    internal_static_rti_RequestResumeBars_descriptor =
      getDescriptor().getMessageType(0);
    internal_static_rti_RequestResumeBars_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_rti_RequestResumeBars_descriptor,
        new java.lang.String[] { "TemplateId", "UserMsg", "RequestKey", });
    descriptor.resolveAllFeaturesImmutable();
  }
}
