/*
 * Supplies the protobuf file descriptor for a cancel-all-orders response message holding template
 * id, user message and response code. Class initialization checks the runtime version, parses the
 * embedded descriptor, picks message type 0, builds its field accessor table and then resolves
 * features.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class ResponseCancelAllOrdersProto extends GeneratedFile {
  private ResponseCancelAllOrdersProto() {}
  static {
    // Runs before the descriptor block by textual order. It throws if the runtime cannot serve
    // code generated for this version.
    RuntimeVersion.validateProtobufGencodeVersion(
      RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 4,
      /* suffix= */ "",
      "ResponseCancelAllOrdersProto");
  }
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Forwards by cast to the lite overload, whose body registers nothing.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final Descriptors.Descriptor
    internal_static_rti_ResponseCancelAllOrders_descriptor;
  static final GeneratedMessage.FieldAccessorTable
    internal_static_rti_ResponseCancelAllOrders_fieldAccessorTable;

  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static Descriptors.FileDescriptor
      descriptor;

  static {
    // Concatenated literals form one serialized descriptor. A corrupted or hand-edited byte here
    // fails at class load, not at message use.
    String[] descriptorData = {
      "\n response_cancel_all_orders.proto\022\003rti\"" +
      "W\n\027ResponseCancelAllOrders\022\025\n\013template_id" +
      "\030\343\266\t \002(\005\022\022\n\010user_msg\030\230\215\010 \003(\t\022\021\n\007rp_code\030" +
      "\236\215\010 \003(\tB B\034ResponseCancelAllOrdersProtoP\001"
    };
    descriptor = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        });
    internal_static_rti_ResponseCancelAllOrders_descriptor =
      getDescriptor().getMessageType(0);
    // Three names, matched to the descriptor's fields by position. Adding a field means appending
    // its camel-case name at the matching index.
    internal_static_rti_ResponseCancelAllOrders_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_rti_ResponseCancelAllOrders_descriptor,
        new String[] { "TemplateId", "UserMsg", "RpCode", });
    // Comes after the lookups above so feature resolution sees the complete descriptor.
    descriptor.resolveAllFeaturesImmutable();
  }
}
