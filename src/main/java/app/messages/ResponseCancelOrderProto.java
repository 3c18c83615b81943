/*
 * Supplies the protobuf file descriptor for a cancel-order response message. Its fields are
 * template id, user message, handler and response codes, basket id, ssboe and usecs. The first
 * static block validates the runtime version. The second parses the embedded descriptor with no
 * dependencies, fetches message type 0, builds its accessor table and resolves features.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class ResponseCancelOrderProto extends GeneratedFile {
  private ResponseCancelOrderProto() {}
  static {
    // Because static blocks run in order, this check fails fast before the descriptor is parsed
    // when the runtime is incompatible.
    RuntimeVersion.validateProtobufGencodeVersion(
      RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 4,
      /* suffix= */ "",
      "ResponseCancelOrderProto");
  }
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Both registry kinds route into the lite overload, which adds nothing.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Each of these is assigned once in the static block below and read by generated message code to
   * reflect over the message.
   */
  static final Descriptors.Descriptor
    internal_static_rti_ResponseCancelOrder_descriptor;
  static final GeneratedMessage.FieldAccessorTable
    internal_static_rti_ResponseCancelOrder_fieldAccessorTable;

  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static Descriptors.FileDescriptor
      descriptor;

  static {
    String[] descriptorData = {
      "\n\033response_cancel_order.proto\022\003rti\"\250\001\n\023" +
      "ResponseCancelOrder\022\025\n\013template_id\030\343\266\t " +
      "\002(\005\022\022\n\010user_msg\030\230\215\010 \003(\t\022\034\n\022rq_handler_rp_" +
      "code\030\234\215\010 \003(\t\022\021\n\007rp_code\030\236\215\010 \003(\t\022\023\n\tbasket" +
      "_id\030\334\335\006 \001(\t\022\017\n\005ssboe\030\324\224\t \001(\005\022\017\n\005usecs\030\325\224\t" +
      " \001(\005B\034B\030ResponseCancelOrderProtoP\001"
    };
    // An empty dependency array means nothing outside this descriptor is imported.
    descriptor = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        });
    internal_static_rti_ResponseCancelOrder_descriptor =
      getDescriptor().getMessageType(0);
    // The seven names map positionally onto the descriptor's fields. The table only stores them
    // here; actual accessor methods are located later, when generated code supplies the message
    // and builder classes.
    internal_static_rti_ResponseCancelOrder_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_rti_ResponseCancelOrder_descriptor,
        new String[] { "TemplateId", "UserMsg", "RqHandlerRpCode", "RpCode", "BasketId", "Ssboe", "Usecs", });
    descriptor.resolveAllFeaturesImmutable();
  }
}
