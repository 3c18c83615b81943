/*
 * Builds protobuf reflection metadata for a single response message type with sixteen named
 * fields, at class initialization. The static block validates the generated-code version and
 * decodes the embedded descriptor with no dependency files. It then takes message type 0 and
 * builds an accessor table whose sixteen camel-case names are paired by position with that type's
 * fields. The results are published through getDescriptor and two package-private static fields,
 * which can only be used once the static block has completed.
 */
package app.messages;

import com.google.protobuf.GeneratedFile;

public final class ResponseProductRmsInfoProto extends GeneratedFile {
  /**
   * Assigned once in the static block; package-private so other classes in app.messages can reach
   * the message descriptor.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
    fieldAccessorTable;
  private ResponseProductRmsInfoProto() {
  }
  public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
  }
  public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions((com.google.protobuf.ExtensionRegistryLite)registry);
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
    fileDescriptor;
  public static com.google.protobuf.Descriptors.FileDescriptor getDescriptor() {
    return fileDescriptor;
  }
  static {
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "ResponseProductRmsInfoProto");
    // The serialized descriptor is split into concatenated literals but forms a single array
    // element, which the call below decodes as a whole.
    String[] descriptorData = {
      "\n\037response_product_rms_info.proto\022\003rti\"\261\004\n\026ResponseProductRmsInfo\022\025\n\013template_id\030\343" +
      "\266\t \002(\005\022\022\n\010user_msg\030\230\215\010 \003(\t\022\034\n\022rq_handler_rp_code\030\234\215\010" +
      " \003(\t\022\021\n\007rp_code\030\236\215\010 \003(\t\022\027\n\rpresence_bits\030\226\260\t" +
      " \001(\r\022\020\n\006fcm_id\030\235\263\t \001(\t\022\017\n\005ib_id\030\236\263\t \001(\t\022\024\n\na" +
      "ccount_id\030\230\263\t \001(\t\022\026\n\014product_code\030\215\223\006 \001(\t\022" +
      "\024\n\nloss_limit\030\243\263\t \001(\001\022\036\n\024commission_fill_r" +
      "ate\030\251\312\t \001(\001\022\031\n\017buy_margin_rate\030\313\312\t \001(\001\022\032\n\020s" +
      "ell_margin_rate\030\314\312\t \001(\001\022\023\n\tbuy_limit\030\231\263\t " +
      "\001(\005\022\034\n\022max_order_quantity\030\231\334\006 \001(\005\022\024\n\nsell_" +
      "limit\030\263\263\t \001(\005\"\232\001\n\014PresenceBits\022\r\n\tBUY_LIMI" +
      "T\020\001\022\016\n\nSELL_LIMIT\020\002\022\016\n\nLOSS_LIMIT\020\004\022\026\n\022MAX" +
      "_ORDER_QUANTITY\020\010\022\023\n\017BUY_MARGIN_RATE\020\020\022\024\n" +
      "\020SELL_MARGIN_RATE\020 \022\030\n\024COMMISSION_FILL_RA" +
      "TE\020@B\037B\033ResponseProductRmsInfoProtoP\001"
    };
    fileDescriptor = com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    descriptor = getDescriptor().getMessageType(0);
    // Sixteen names, matched by position to the message's fields, so inserting or reordering one
    // shifts every later pairing and breaks reflective access.
    fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        descriptor,
        new String[] { "TemplateId", "UserMsg", "RqHandlerRpCode", "RpCode", "PresenceBits", "FcmId", "IbId", "AccountId", "ProductCode", "LossLimit", "CommissionFillRate", "BuyMarginRate", "SellMarginRate", "BuyLimit", "MaxOrderQuantity", "SellLimit", });
    fileDescriptor.resolveAllFeaturesImmutable();
  }
}
