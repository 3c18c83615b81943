/*
 * Builds and holds the protobuf descriptor for the ResponseAccountRmsInfo message, which
 * reflective message code uses to look up its fields. A single static block fills every static
 * field in a fixed order: version check, parse of the serialized descriptor, first message type
 * taken as DESCRIPTOR, a 24-name field accessor table, then feature resolution. getDescriptor only
 * returns what that block stored, so each part depends on class initialization having finished
 * without error.
 */
package app.messages;

import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.RuntimeVersion;

public final class ResponseAccountRmsInfoProto extends GeneratedFile {
  /**
   * The private constructor means the class is only a static holder.
   */
  private ResponseAccountRmsInfoProto() {}
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }

  /**
   * Delegates to the lite overload, which adds nothing.
   */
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
   * Null until the static block below assigns it. getDescriptor relies on class initialization
   * having completed.
   */
  private static  com.google.protobuf.Descriptors.FileDescriptor
      fileDescriptor;

  static final com.google.protobuf.Descriptors.Descriptor
    DESCRIPTOR;
  static final
      com.google.protobuf.GeneratedMessage.FieldAccessorTable
        fieldAccessorTable;

  static {
    // Throws during class initialization if the protobuf runtime is incompatible with the version
    // numbers given here.
    RuntimeVersion.validateProtobufGencodeVersion(
        RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "ResponseAccountRmsInfoProto");
    // The serialized descriptor bytes are written as octal escapes. They are parsed as binary, not
    // read as text.
    String[] descriptorData = {
      "\n\037response_account_rms_info.proto\022\003rti\"\363\007" +
      "\n\026ResponseAccountRmsInfo\022\025\n\013template_id\030" +
      "\343\266\t \002(\005\022\022\n\buser_msg\030\230\215\b \003(\t\022\034\n\022rq_handl" +
      "er_rp_code\030\234\215\b \003(\t\022\021\n\007rp_code\030\236\215\b \003(\t\022\027\n" +
      "\rpresence_bits\030\226\260\t \001(\r\022\020\n\006fcm_id\030\235\263\t \001(" +
      "\t\022\017\n\005ib_id\030\236\263\t \001(\t\022\024\n\naccount_id\030\230\263\t \001(" +
      "\t\022\022\n\bcurrency\030\217\266\t \001(\t\022\020\n\006status\030\223\263\t \001(\t\022" +
      "\023\n\talgorithm\030\376\224\t \001(\t\022!\n\027auto_liquidate_c" +
      "riteria\030\334\377\007 \001(\t\022G\n\016auto_liquidate\030\333\377\007 \001(" +
      "\0162-.rti.ResponseAccountRmsInfo.AutoLiqui" +
      "dateFlag\022R\n\031disable_on_auto_liquidate\030\336\377\007" +
      " \001(\0162-.rti.ResponseAccountRmsInfo.AutoLi" +
      "quidateFlag\022\"\n\030auto_liquidate_threshold\030" +
      "\335\377\007 \001(\001\0220\n&auto_liquidate_max_min_accou" +
      "nt_balance\030\337\377\007 \001(\001\022\024\n\nloss_limit\030\243\263\t \001(\001" +
      "\022\035\n\023min_account_balance\030\250\312\t \001(\001\022\034\n\022min_m" +
      "argin_balance\030\260\312\t \001(\001\022\034\n\022default_commiss" +
      "ion\030\230\256\t \001(\001\022\023\n\tbuy_limit\030\231\263\t \001(\005\022\034\n\022max_" +
      "order_quantity\030\231\334\006 \001(\005\022\024\n\nsell_limit\030\263\263" +
      "\t \001(\005\022#\n\031check_min_account_balance\030\254\312\t \001" +
      "(\010\"\312\001\n\014PresenceBits\022\r\n\tBUY_LIMIT\020\001\022\016\n\nSE" +
      "LL_LIMIT\020\002\022\016\n\nLOSS_LIMIT\020\004\022\026\n\022MAX_ORDER_" +
      "QUANTITY\020\010\022\027\n\023MIN_ACCOUNT_BALANCE\020\020\022\026\n\022M" +
      "IN_MARGIN_BALANCE\020 \022\r\n\tALGORITHM\020@\022\013\n\006ST" +
      "ATUS\020\200\001\022\r\n\010CURRENCY\020\200\002\022\027\n\022DEFAULT_COMMIS" +
      "SION\020\200\004\".\n\021AutoLiquidateFlag\022\013\n\007ENABLED\020" +
      "\001\022\014\n\010DISABLED\020\002B\037B\033ResponseAccountRmsInfo" +
      "ProtoP\001"
    };
    // No dependency files are passed, so the descriptor must not import any.
    fileDescriptor = com.google.protobuf.Descriptors.FileDescriptor
        .internalBuildGeneratedFileFrom(descriptorData,
          new com.google.protobuf.Descriptors.FileDescriptor[] {
          });
    // Index 0 is the first top-level message type in the parsed file.
    DESCRIPTOR =
      getDescriptor().getMessageType(0);
    // Names are matched to fields by position. For example, the fifth name, PresenceBits, serves
    // the field at index 4 through accessors such as getPresenceBits. All 24 names must stay in
    // field order.
    fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        DESCRIPTOR,
        new String[] { "TemplateId", "UserMsg", "RqHandlerRpCode", "RpCode", "PresenceBits", "FcmId", "IbId", "AccountId", "Currency", "Status", "Algorithm", "AutoLiquidateCriteria", "AutoLiquidate", "DisableOnAutoLiquidate", "AutoLiquidateThreshold", "AutoLiquidateMaxMinAccountBalance", "LossLimit", "MinAccountBalance", "MinMarginBalance", "DefaultCommission", "BuyLimit", "MaxOrderQuantity", "SellLimit", "CheckMinAccountBalance", });
    // Runs last, once every descriptor exists, and resolves features for the whole file.
    fileDescriptor.resolveAllFeaturesImmutable();
  }
}
