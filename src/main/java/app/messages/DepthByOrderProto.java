/*
 * Builds, at class load, the protobuf descriptor and reflection accessor table for the
 * DepthByOrder message. A static block validates the runtime version, parses an embedded
 * serialized descriptor with no dependencies, takes its first message type and pairs it with
 * nineteen camel-case field names. The public getDescriptor method returns the parsed file; the
 * message descriptor and accessor table are package-private statics for use within this package.
 * The block's statement order is fixed by data flow: each later statement needs a field the
 * earlier one assigned.
 */
package app.messages;

import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;

public final class DepthByOrderProto extends GeneratedFile {
  /**
   * Never instantiated; everything here is static.
   */
  private DepthByOrderProto() {}

  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {}

  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    // Delegates to the lite overload through a cast; without the cast this call would invoke
    // itself.
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return fileDescriptor;
  }
  /**
   * Written once by the static block; getDescriptor returns null if read before the build step
   * below.
   */
  private static  com.google.protobuf.Descriptors.FileDescriptor
      fileDescriptor;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_rti_DepthByOrder_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_rti_DepthByOrder_fieldAccessorTable;
  static {
    // Fails fast during class initialization when the runtime library does not accept these
    // version numbers.
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
        com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
        /* major= */ 4,
        /* minor= */ 33,
        /* patch= */ 4,
        /* suffix= */ "",
        "DepthByOrderProto");
    // Adjacent literals concatenated with + form one array element holding the whole serialized
    // descriptor.
    java.lang.String[] descriptorData = {
      "\n\024depth_by_order.proto\022\003rti\"\352\004\n\014DepthBy" +
      "Order\022\025\n\013template_id\030\343\266\t \002(\005\022\020\n\006symbol\030" +
      "\224\334\006 \001(\t\022\022\n\010exchange\030\225\334\006 \001(\t\022\031\n\017sequence_" +
      "number\030\202\353\006 \001(\004\0223\n\013update_type\030\251\334\006 \003(\0162\034" +
      ".rti.DepthByOrder.UpdateType\022=\n\020transact" +
      "ion_type\030\214\260\t \003(\0162!.rti.DepthByOrder.Trans" +
      "actionType\022\025\n\013depth_price\030\245\266\t \003(\001\022\032\n\020pre" +
      "v_depth_price\030\232\272\t \003(\001\022\037\n\025prev_depth_price" +
      "_flag\030\262\272\t \003(\010\022\024\n\ndepth_size\030\246\266\t \003(\005\022\036\n\024d" +
      "epth_order_priority\030\215\260\t \003(\004\022\033\n\021exchange" +
      "_order_id\030\366\215\t \003(\t\022\017\n\005ssboe\030\324\224\t \001(\005\022\017\n\005us" +
      "ecs\030\325\224\t \001(\005\022\026\n\014source_ssboe\030\200\227\t \001(\005\022\026\n\fs" +
      "ource_usecs\030\201\227\t \001(\005\022\026\n\014source_nsecs\030\204\227\t " +
      "\001(\005\022\023\n\tjop_ssboe\030\310\230\t \001(\005\022\023\n\tjop_nsecs\030\314\230\t" +
      " \001(\005\"$\n\017TransactionType\022\007\n\003BUY\020\001\022\010\n\004SELL\020" +
      "\002\"-\n\nUpdateType\022\007\n\003NEW\020\001\022\n\n\006CHANGE\020\002\022\n\n\006D" +
      "ELETE\020\003B\025B\021DepthByOrderProtoP\001"
    };
    // Parses the serialized data into a FileDescriptor; the empty array passes no imported files.
    fileDescriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Index 0 is the first message type declared in the parsed file.
    internal_static_rti_DepthByOrder_descriptor =
      getDescriptor().getMessageType(0);
    // Names are listed in field order and used to look up accessors by prefix, e.g. DepthPrice for
    // getDepthPrice; adding or reordering fields requires the same change here.
    internal_static_rti_DepthByOrder_fieldAccessorTable = 
      new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
          internal_static_rti_DepthByOrder_descriptor,
          new java.lang.String[] { "TemplateId", "Symbol", "Exchange", "SequenceNumber", "UpdateType", "TransactionType", "DepthPrice", "PrevDepthPrice", "PrevDepthPriceFlag", "DepthSize", "DepthOrderPriority", "ExchangeOrderId", "Ssboe", "Usecs", "SourceSsboe", "SourceUsecs", "SourceNsecs", "JopSsboe", "JopNsecs", });
    // Last step, so features are resolved only once the descriptor and accessor table exist.
    fileDescriptor.resolveAllFeaturesImmutable();
  }
}
