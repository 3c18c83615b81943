/*
 * Defines the descriptor and accessor table for the DepthByOrderEndEvent message, filled in by a
 * static initializer on first class use. The initializer validates the protobuf runtime, parses
 * one serialized descriptor string, picks the first message type and builds the reflection table
 * from six field names. getDescriptor exposes the parsed file once initialization has run.
 */
package app.messages;

import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;

public final class DepthByOrderEndEventProto extends GeneratedFile {
  /**
   * Private constructor: the class exists only for its static fields and methods.
   */
  private DepthByOrderEndEventProto() {}

  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {}

  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return fileDescriptor;
  }
  /**
   * Holds null until the static block parses the descriptor data.
   */
  private static  com.google.protobuf.Descriptors.FileDescriptor
      fileDescriptor;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_rti_DepthByOrderEndEvent_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_rti_DepthByOrderEndEvent_fieldAccessorTable;
  static {
    // Stops class initialization with an error if the protobuf runtime does not match the versions
    // listed here.
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
        com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
        /* major= */ 4,
        /* minor= */ 33,
        /* patch= */ 4,
        /* suffix= */ "",
        "DepthByOrderEndEventProto");
    java.lang.String[] descriptorData = {
      "\n\036depth_by_order_end_event.proto\022\003rti\"\220\001\n" +
      "\024DepthByOrderEndEvent\022\025\n\013template_id\030\343\266" +
      "\t \002(\005\022\020\n\006symbol\030\224\334\006 \003(\t\022\022\n\010exchange\030\225\334\006" +
      " \003(\t\022\031\n\017sequence_number\030\202\353\006 \001(\004\022\017\n\005ssb" +
      "oe\030\324\224\t \001(\005\022\017\n\005usecs\030\325\224\t \001(\005B\035B\031DepthByOr" +
      "derEndEventProtoP\001"
    };
    // No dependency descriptors are passed, so the parsed file must stand alone.
    fileDescriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Reads back the file built just above and takes its first message type.
    internal_static_rti_DepthByOrderEndEvent_descriptor =
      getDescriptor().getMessageType(0);
    // The six names must match the message's fields in order, since each one names the accessor
    // methods for the field at that position.
    internal_static_rti_DepthByOrderEndEvent_fieldAccessorTable = 
      new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
          internal_static_rti_DepthByOrderEndEvent_descriptor,
          new java.lang.String[] { "TemplateId", "Symbol", "Exchange", "SequenceNumber", "Ssboe", "Usecs", });
    // Called only after all descriptor fields are assigned.
    fileDescriptor.resolveAllFeaturesImmutable();
  }
}
