/*
 * Supplies the descriptor and field accessor table for the BracketUpdates message, built once by a
 * static initializer when the class loads. The initializer checks the protobuf runtime version,
 * turns the embedded descriptor string into a FileDescriptor, takes its first message type, and
 * wraps that in an accessor table keyed by camel-case field names. Other code reaches the
 * descriptor through getDescriptor, which returns the value stored by that initializer.
 */
package app.messages;

import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;

public final class BracketUpdatesProto extends GeneratedFile {
  /**
   * No instances: every member is static.
   */
  private BracketUpdatesProto() {}

  /**
   * Empty body; a registry passed here is left as it was.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {}

  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    // Casting to the lite type routes the call to the empty overload, avoiding self-recursion.
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return fileDescriptor;
  }
  /**
   * Assigned once in the static block below, which is why it cannot be declared final at this
   * point.
   */
  private static  com.google.protobuf.Descriptors.FileDescriptor
      fileDescriptor;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_rti_BracketUpdates_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_rti_BracketUpdates_fieldAccessorTable;
  static {
    // Initialization of this class fails here if the runtime and these version numbers do not
    // match.
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
        com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
        /* major= */ 4,
        /* minor= */ 33,
        /* patch= */ 4,
        /* suffix= */ "",
        "BracketUpdatesProto");
    // One array element built from concatenated literals; the parser reads it as a single
    // serialized file.
    java.lang.String[] descriptorData = {
      "\n\025bracket_updates.proto\022\003rti\"\235\002\n\016Bracket" +
      "Updates\022\025\n\013template_id\030\343\266\t \002(\005\022\020\n\006fcm_id" +
      "\030\235\263\t \001(\t\022\017\n\005ib_id\030\236\263\t \001(\t\022\024\n\naccount_id\030" +
      "\230\263\t \001(\t\022\023\n\tbasket_id\030\334\335\006 \001(\t\022\024\n\nstop_ti" +
      "cks\030\332\266\t \001(\005\022\027\n\rstop_quantity\030\333\266\t \001(\005\022 \n\026" +
      "stop_quantity_released\030\342\266\t \001(\005\022\026\n\014target" +
      "_ticks\030\330\266\t \001(\005\022\031\n\017target_quantity\030\331\266\t \001(" +
      "\005\022\"\n\030target_quantity_released\030\334\266\t \001(\005B\027B" +
      "\023BracketUpdatesProtoP\001"
    };
    // The empty array means no other descriptor files are supplied as dependencies.
    fileDescriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Must follow the build step, since getDescriptor returns null before it.
    internal_static_rti_BracketUpdates_descriptor =
      getDescriptor().getMessageType(0);
    // Eleven names in field order; a mismatch in count or order would attach accessors to the
    // wrong fields.
    internal_static_rti_BracketUpdates_fieldAccessorTable = 
      new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
          internal_static_rti_BracketUpdates_descriptor,
          new java.lang.String[] { "TemplateId", "FcmId", "IbId", "AccountId", "BasketId", "StopTicks", "StopQuantity", "StopQuantityReleased", "TargetTicks", "TargetQuantity", "TargetQuantityReleased", });
    // Finishes descriptor setup after the table is built.
    fileDescriptor.resolveAllFeaturesImmutable();
  }
}
