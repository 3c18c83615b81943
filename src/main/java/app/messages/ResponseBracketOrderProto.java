/*
 * Supplies the protobuf file descriptor for a bracket-order response message. Its fields are
 * template id, user message, user tag, handler and response codes, basket id, ssboe and usecs. A
 * runtime version check runs first. Then the serialized descriptor is parsed, message type 0 is
 * looked up and given an accessor table, and features are resolved, all during class
 * initialization.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class ResponseBracketOrderProto extends GeneratedFile {
  private ResponseBracketOrderProto() {}
  static {
    // An incompatible protobuf runtime throws here, before any descriptor work, so a mismatch
    // surfaces on first use of the class.
    RuntimeVersion.validateProtobufGencodeVersion(
      RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 4,
      /* suffix= */ "",
      "ResponseBracketOrderProto");
  }
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Delegates through the lite overload, which registers nothing.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final Descriptors.Descriptor
    internal_static_rti_ResponseBracketOrder_descriptor;
  static final GeneratedMessage.FieldAccessorTable
    internal_static_rti_ResponseBracketOrder_fieldAccessorTable;

  /**
   * Returns the descriptor built in the static block. External callers always see it fully built,
   * since calling this method forces class initialization first.
   */
  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static Descriptors.FileDescriptor
      descriptor;

  static {
    String[] descriptorData = {
      "\n\034response_bracket_order.proto\022\003rti\"\275\001\n\024" +
      "ResponseBracketOrder\022\025\n\013template_id\030\343\266\t " +
      "\002(\005\022\022\n\010user_msg\030\230\215\010 \003(\t\022\022\n\010user_tag\030\207\264\t " +
      "\001(\t\022\034\n\022rq_handler_rp_code\030\234\215\010 \003(\t\022\021\n\007rp_c" +
      "ode\030\236\215\010 \003(\t\022\023\n\tbasket_id\030\334\335\006 \001(\t\022\017\n\005ssbo" +
      "e\030\324\224\t \001(\005\022\017\n\005usecs\030\325\224\t \001(\005B\035B\031ResponseBr" +
      "acketOrderProtoP\001"
    };
    // No dependency descriptors are passed, so the file stands alone and all referenced types
    // resolve inside it.
    descriptor = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        });
    internal_static_rti_ResponseBracketOrder_descriptor =
      getDescriptor().getMessageType(0);
    // The eight names line up by index with the descriptor's fields. A mismatch in count or order
    // pairs accessors with the wrong fields.
    internal_static_rti_ResponseBracketOrder_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_rti_ResponseBracketOrder_descriptor,
        new String[] { "TemplateId", "UserMsg", "UserTag", "RqHandlerRpCode", "RpCode", "BasketId", "Ssboe", "Usecs", });
    descriptor.resolveAllFeaturesImmutable();
  }
}
