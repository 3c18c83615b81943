/*
 * Supplies the protobuf file descriptor for a depth-by-order updates response message carrying
 * template id, user message and response code. Initialization runs the runtime version check,
 * builds the file descriptor from embedded bytes, takes message type 0 and wraps it in an accessor
 * table, then resolves features.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class ResponseDepthByOrderUpdatesProto extends GeneratedFile {
  private ResponseDepthByOrderUpdatesProto() {}
  static {
    // The version check sits in the earlier static block, so it runs before any descriptor
    // parsing. A mismatch throws during class loading.
    RuntimeVersion.validateProtobufGencodeVersion(
      RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 4,
      /* suffix= */ "",
      "ResponseDepthByOrderUpdatesProto");
  }
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Both overloads end in the lite version, which registers nothing.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final Descriptors.Descriptor
    internal_static_rti_ResponseDepthByOrderUpdates_descriptor;
  static final GeneratedMessage.FieldAccessorTable
    internal_static_rti_ResponseDepthByOrderUpdates_fieldAccessorTable;

  /**
   * Callers from other classes trigger class initialization first, so the returned descriptor is
   * already built.
   */
  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static Descriptors.FileDescriptor
      descriptor;

  static {
    String[] descriptorData = {
      "\n%response_depth_by_order_updates.proto\022" +
      "\003rti\"[\n\033ResponseDepthByOrderUpdates\022\025\n\013t" +
      "emplate_id\030\343\266\t \002(\005\022\022\n\010user_msg\030\230\215\010 \003(\t\022\021\n" +
      "\007rp_code\030\236\215\010 \003(\tB$B ResponseDepthByOrderU" +
      "pdatesProtoP\001"
    };
    descriptor = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        });
    internal_static_rti_ResponseDepthByOrderUpdates_descriptor =
      getDescriptor().getMessageType(0);
    // Three names, paired by position with the descriptor's fields. Changing the descriptor
    // without updating this list misaligns accessors.
    internal_static_rti_ResponseDepthByOrderUpdates_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_rti_ResponseDepthByOrderUpdates_descriptor,
        new String[] { "TemplateId", "UserMsg", "RpCode", });
    descriptor.resolveAllFeaturesImmutable();
  }
}
