/*
 * Carries the protobuf schema for OpenInterest, which pairs a symbol and exchange with an
 * open-interest figure, snapshot and clear flags, and two time fields. Static setup checks the
 * runtime, parses the descriptor, takes its first message type and builds an eight-name accessor
 * table. getDescriptor and the package fields expose the results.
 */
package app.messages;

import com.google.protobuf.GeneratedFile;

public final class OpenInterestProto extends GeneratedFile {
  /**
   * Blocks instantiation; the class is used only through its static members.
   */
  private OpenInterestProto() {}
  static {
    // Version gate for 4.33.4. It must stay in the first static block so that it runs before
    // parsing.
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 4,
      /* suffix= */ "",
      "OpenInterestProto");
  }
  /**
   * Does nothing, so the registry comes back unchanged.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The upcast selects the empty overload above instead of this one.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Index-0 message descriptor, written once during class setup.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_rti_OpenInterest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_rti_OpenInterest_fieldAccessorTable;

  /**
   * The call itself loads the class, so callers get the file descriptor only after the static
   * blocks have run.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor of open_interest.proto.
    String[] descriptorData = {
      "\n\023open_interest.proto\022\003rti\"\265\001\n\014OpenInter" +
      "est\022\025\n\013template_id\030\343\266\t \002(\005\022\020\n\006symbol\030\224\334\006" +
      " \001(\t\022\022\n\010exchange\030\225\334\006 \001(\t\022\025\n\013is_snapshot\030" +
      "\251\334\006 \001(\010\022\026\n\014should_clear\030\313\267\t \001(\010\022\027\n\ropen_" +
      "interest\030\340\215\006 \001(\004\022\017\n\005ssboe\030\324\224\t \001(\005\022\017\n\005usec" +
      "s\030\325\224\t \001(\005B\025B\021OpenInterestProtoP\001"
    };
    // An empty dependency list: this file's descriptor is parsed on its own.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    internal_static_rti_OpenInterest_descriptor =
      getDescriptor().getMessageType(0);
    // Names map to fields by index. For example, "ShouldClear" is fifth, so it binds to the fifth
    // declared field.
    internal_static_rti_OpenInterest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_rti_OpenInterest_descriptor,
        new String[] { "TemplateId", "Symbol", "Exchange", "IsSnapshot", "ShouldClear", "OpenInterest", "Ssboe", "Usecs", });
    // The last step of setup, leaving the resolved features fixed.
    descriptor.resolveAllFeaturesImmutable();
  }
}
