/*
 * Defines the protobuf schema for MessageType, whose accessor table holds the single name
 * TemplateId, the same name that opens the tables of the other message classes beside it. Class
 * loading verifies the runtime version, parses the descriptor and builds the one-entry table.
 */
package app.messages;

import com.google.protobuf.GeneratedFile;

public final class MessageTypeProto extends GeneratedFile {
  private MessageTypeProto() {}
  static {
    // Throws while the class loads if the protobuf runtime is incompatible with code built for
    // 4.33.4.
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 4,
      /* suffix= */ "",
      "MessageTypeProto");
  }
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The explicit cast keeps the call from resolving back to this method.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_rti_MessageType_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_rti_MessageType_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor of message_type.proto.
    String[] descriptorData = {
      "\n\022message_type.proto\022\003rti\"$\n\013MessageType\022" +
      "\025\n\013template_id\030\343\266\t \002(\005B\024B\020MessageTypePro" +
      "toP\001"
    };
    // Built with no imported files, so nothing else has to be initialized first.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    internal_static_rti_MessageType_descriptor =
      getDescriptor().getMessageType(0);
    // With a single name, the table covers exactly one field. Each field added to the schema needs
    // its name here in the matching position.
    internal_static_rti_MessageType_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_rti_MessageType_descriptor,
        new String[] { "TemplateId", });
    // Finishes the descriptor by fixing its resolved features.
    descriptor.resolveAllFeaturesImmutable();
  }
}
