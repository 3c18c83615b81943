/*
 * Supplies the protobuf file descriptor for a depth-by-order snapshot response message. Its fields
 * are template id, user message, handler and response codes, exchange, symbol, sequence number,
 * depth side, price, sizes, order priorities and exchange order ids. Class loading validates the
 * runtime version, then parses the serialized descriptor with no dependencies. Message type 0 is
 * then taken and wrapped in a field accessor table, and feature resolution finishes setup.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

public final class ResponseDepthByOrderSnapshotProto extends GeneratedFile {
  private ResponseDepthByOrderSnapshotProto() {}
  static {
    // Placed first so an unsupported runtime throws before the descriptor is parsed and class
    // initialization fails at once.
    RuntimeVersion.validateProtobufGencodeVersion(
      RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 33,
      /* patch= */ 4,
      /* suffix= */ "",
      "ResponseDepthByOrderSnapshotProto");
  }
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * The cast makes the call resolve to the lite overload instead of this method. That overload
   * registers nothing.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final Descriptors.Descriptor
    internal_static_rti_ResponseDepthByOrderSnapshot_descriptor;
  static final GeneratedMessage.FieldAccessorTable
    internal_static_rti_ResponseDepthByOrderSnapshot_fieldAccessorTable;

  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static Descriptors.FileDescriptor
      descriptor;

  static {
    // One serialized descriptor split over literals and joined back together. Any type it refers
    // to has to be defined within these bytes, since no dependencies are supplied below.
    String[] descriptorData = {
      "\n&response_depth_by_order_snapshot.proto\022" +
      "\003rti\"\224\003\n\034ResponseDepthByOrderSnapshot\022\025\n" +
      "\013template_id\030\343\266\t \002(\005\022\022\n\010user_msg\030\230\215\010 \003(\t" +
      "\022\034\n\022rq_handler_rp_code\030\234\215\010 \003(\t\022\021\n\007rp_code" +
      "\030\236\215\010 \003(\t\022\022\n\010exchange\030\225\334\006 \001(\t\022\020\n\006symbol\030" +
      "\224\334\006 \001(\t\022\031\n\017sequence_number\030\202\353\006 \001(\004\022G\n\nd" +
      "epth_side\030\214\260\t \001(\01621.rti.ResponseDepthByO" +
      "rderSnapshot.TransactionType\022\025\n\013depth_pr" +
      "ice\030\245\266\t \001(\001\022\024\n\ndepth_size\030\246\266\t \003(\005\022\036\n\024de" +
      "pth_order_priority\030\215\260\t \003(\004\022\033\n\021exchange_o" +
      "rder_id\030\366\215\t \003(\t\"$\n\017TransactionType\022\007\n\003BU" +
      "Y\020\001\022\010\n\004SELL\020\002B%B!ResponseDepthByOrderSna" +
      "pshotProtoP\001"
    };
    descriptor = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        });
    // Index 0 selects the first top-level message type in the parsed file.
    internal_static_rti_ResponseDepthByOrderSnapshot_descriptor =
      getDescriptor().getMessageType(0);
    // The twelve names must stay aligned, by position, with the descriptor's fields. A field added
    // to the descriptor needs its name inserted at the same index here.
    internal_static_rti_ResponseDepthByOrderSnapshot_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_rti_ResponseDepthByOrderSnapshot_descriptor,
        new String[] { "TemplateId", "UserMsg", "RqHandlerRpCode", "RpCode", "Exchange", "Symbol", "SequenceNumber", "DepthSide", "DepthPrice", "DepthSize", "DepthOrderPriority", "ExchangeOrderId", });
    // Runs after the accessor table exists so every descriptor in the file is resolved once, at
    // the end of initialization.
    descriptor.resolveAllFeaturesImmutable();
  }
}
